/*
 * Carries the organisation ids returned for a management-rights query. orgIdList is null until
 * setOrgIdList assigns it, and toString prints it as it is.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class DownloadMgrCpyOrgListResult extends WiMessage {
 
    private ArrayList<Long> orgIdList;

	public DownloadMgrCpyOrgListResult() {
		// 268437766 equals the request's 2310 plus 268435456.
		super(268437766);
	}

	/**
	 * @return the orgIdList
	 */
	public ArrayList<Long> getOrgIdList() {
		return orgIdList;
	}

	/**
	 * @param orgIdList the orgIdList to set
	 */
	public void setOrgIdList(ArrayList<Long> orgIdList) {
		this.orgIdList = orgIdList;
	}

	@Override
	public String toString() {
		return "DownloadMgrCpyOrgListResult [orgIdList=" + orgIdList + "]";
	}
	
	
}

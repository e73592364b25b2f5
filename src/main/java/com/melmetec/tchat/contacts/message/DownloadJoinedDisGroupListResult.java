/*
 * Holds the reply 0x10001611 to DownloadJoinedDisGroupListRequest: a groupVersion, which reads 0
 * until set, and a list of DisGroupOpList entries.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class DownloadJoinedDisGroupListResult extends WiMessage{
	private int groupVersion;
	private ArrayList<DisGroupOpList> opList;

	public DownloadJoinedDisGroupListResult() {
		super(0x10001611);
	}

	public int getGroupVersion() {
		return groupVersion;
	}

	/**
	 * Returns the stored list, or null when none was set. Unlike getOrgList in
	 * DownloadCompanyListResult, no empty list is created here.
	 */
	public ArrayList<DisGroupOpList> getOpList() {
		return opList;
	}

	public void setGroupVersion(int groupVersion) {
		this.groupVersion = groupVersion;
	}

	public void setOpList(ArrayList<DisGroupOpList> opList) {
		this.opList = opList;
	}

	@Override
	public String toString() {
		return "";
	}
	
}

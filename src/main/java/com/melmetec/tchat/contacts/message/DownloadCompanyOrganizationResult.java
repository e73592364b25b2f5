/*
 * Wraps the single OrgListInfo returned under code 0x10000409. orgInfo stays null until setOrgInfo
 * is called, and toString then prints orgInfo=null.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class DownloadCompanyOrganizationResult extends WiMessage{

	private OrgListInfo orgInfo;
	public DownloadCompanyOrganizationResult() {
		super(0x10000409);
	}
	public OrgListInfo getOrgInfo() {
		return orgInfo;
	}
	public void setOrgInfo(OrgListInfo orgInfo) {
		this.orgInfo = orgInfo;
	}
	@Override
	public String toString() {
		return "DownloadCompanyOrganizationResult [orgInfo=" + orgInfo + "]";
	}
}

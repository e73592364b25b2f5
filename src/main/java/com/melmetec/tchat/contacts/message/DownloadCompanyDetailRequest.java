/*
 * Asks for one organization's details by orgId under message code 0x962. The reply,
 * DownloadCompanyDetailResult, carries code 0x10000962.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

public class DownloadCompanyDetailRequest extends WiMessage{
	
	public DownloadCompanyDetailRequest(String orgId) {
		super(0x962);
		this.orgId = orgId;
		// Read from the current user once, at construction. Later login changes leave it as is
		// unless setBizMateId is called.
		bizMateId = Base.getCurrentUserUaid();
	}
	private String orgId;
	private String bizMateId;
	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	/**
	 * @return the bizMateId
	 */
	public String getBizMateId() {
		return bizMateId;
	}
	/**
	 * @param bizMateId the bizMateId to set
	 */
	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}
	@Override
	public String toString() {
		return "";
	}

}

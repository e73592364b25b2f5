/*
 * Asks, under message code 0x407, for the current user's profile and organization list.
 * DownloadCompanyListResult answers it under 0x10000407.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

public class DownloadCompanyListRequest extends WiMessage{
	
	public DownloadCompanyListRequest() {
		super(0x407);
		// Taken from the current user once, at construction.
		bizMateId = Base.getCurrentUserUaid();
	}
	private String bizMateId;
	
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

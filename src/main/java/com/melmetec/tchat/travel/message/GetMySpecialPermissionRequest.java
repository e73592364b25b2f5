/*
 * Asks for the special permissions of one business customer within an organisation; both
 * identifiers come in through the constructor alongside a fixed message code, and the setters can
 * replace them afterwards.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

public class GetMySpecialPermissionRequest extends WiMessage {

	private String bizMateId;
	private String orgId;

	public GetMySpecialPermissionRequest(String bizMateId, String orgId) {
		super(356);
		this.bizMateId = bizMateId;
		this.orgId = orgId;
	}

	public String getBizMateId() {
		return bizMateId;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	@Override
	public String toString() {
		return "";
	}	
	
	
}

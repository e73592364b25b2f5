/*
 * Request holding one organization id, given to the constructor and replaceable through setOrgId
 * before the message is sent.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 检查公司状态请求 (2358), answered by CheckCpyStatusResult.
 */
public class CheckCpyStatusRequest extends WiMessage {

	/** 公司（机构）编号 */
	private String orgId;

	public CheckCpyStatusRequest(String orgId) {
		// The message type is fixed here; only orgId varies between requests.
		super(2358);
		this.orgId = orgId;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	@Override
	public String toString() {
		return "CheckCpyStatusRequest [orgId=" + orgId + "]";
	}
}

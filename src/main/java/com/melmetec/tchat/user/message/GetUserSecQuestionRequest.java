/*
 * Request carrying one organization id, given at construction and replaceable through setOrgId;
 * the constructor fixes the message type.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 获取用户安全问题请求 (1029), answered by GetUserSecQuestionResult.
 */
public class GetUserSecQuestionRequest extends WiMessage {

	private String orgId;

	public GetUserSecQuestionRequest(String orgId) {
		super(1029);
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
		// orgId is printed between quotes, so an empty id shows as ''.
		return "GetUserSecQuestionRequest{" + "orgId='" + orgId + '\'' + '}';
	}
}

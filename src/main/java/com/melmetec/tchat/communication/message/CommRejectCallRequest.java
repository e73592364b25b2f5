/*
 * Request with type code 147, sent when the caller cancels a call or the callee declines it. It
 * identifies the call by callId, along with the inviter and optional extra text. There is only an
 * empty constructor, so every field starts null and must be filled through setters.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 请求：拨打方取消呼叫或者接收方拒绝接听
 */
public class CommRejectCallRequest extends WiMessage {

	private String callId; // 通话ID
	private String inviter; // 邀请者
	private String extraInfo; // 额外信息

	public CommRejectCallRequest() {
		super(147);
	}

	public String getCallId() {
		return this.callId;
	}

	public String getExtraInfo() {
		return this.extraInfo;
	}

	public String getInviter() {
		return this.inviter;
	}

	public void setCallId(String callId) {
		this.callId = callId;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setInviter(String inviter) {
		this.inviter = inviter;
	}

	@Override
	public String toString() {
		return "RejectCallRequest [callId=" + callId + ", inviter=" + inviter
				+ ", extraInfo=" + extraInfo + "]";
	}

}

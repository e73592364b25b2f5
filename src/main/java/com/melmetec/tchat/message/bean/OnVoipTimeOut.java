/*
 * Timeout message for a VoIP call, typed through WiMessage with a fixed code. It holds the call id
 * and whether the timeout was on this side.
 */
package com.melmetec.tchat.message.bean;

import com.melmetec.tchat.message.WiMessage;

public class OnVoipTimeOut extends WiMessage {

	/**
	 * 会话Id
	 */
	private String callId;
	/**
	 * 是否是己方超时
	 */
	private boolean isMe;

	public OnVoipTimeOut(String callId, boolean isMe) {
		super(536871064);
		this.callId = callId;
		this.isMe = isMe;
	}
	/**
	 * callId stays null and isMe false until the setters are called.
	 */
	public OnVoipTimeOut() {
		super(536871064);
	}
	public String getCallId() {
		return callId;
	}

	public boolean isMe() {
		return isMe;
	}

	public void setCallId(String callId) {
		this.callId = callId;
	}

	public void setMe(boolean isMe) {
		this.isMe = isMe;
	}
	@Override
	public String toString() {
		return "OnVoipTimeOut [callId=" + callId + ", isMe=" + isMe + "]";
	}
	
}

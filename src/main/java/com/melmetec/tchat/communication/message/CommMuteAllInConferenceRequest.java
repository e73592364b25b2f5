/*
 * Request with type code 370 to mute or unmute every member of the group voice conference named by
 * confId. It is filled only through setters, and enable defaults to false, which by the field's
 * comment means unmute.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 请求：设置群聊语音会议中的所有成员静音(不能讲话)
 */
public class CommMuteAllInConferenceRequest extends WiMessage {

	private String confId;// 会议ID
	private boolean enable;// true-静音 false-不静音

	public CommMuteAllInConferenceRequest() {
		super(370);
	}

	public String getConfId() {
		return this.confId;
	}

	public boolean isEnable() {
		return this.enable;
	}

	public void setConfId(String confId) {
		this.confId = confId;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	@Override
	public String toString() {
		return "MuteAllInConferenceRequest{" + "confId='" + confId + '\''
				+ ", enable=" + enable + '}';
	}

}

/*
 * Request with type code 369 to mute or unmute selected members of a group voice conference.
 * members holds their ids as Long values. The list reference is stored and returned as given, so
 * later changes the caller makes to it show up in the request.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

/**
 * 请求：设置群聊语音会议中的一个或多个成员静音(不能讲话)
 * 
 */
public class CommMuteUserInConferenceRequest extends WiMessage {

	private String confId;// 会议ID
	private List<Long> members;// 成员名单
	private boolean enable;// true-静音 false-不静音

	public CommMuteUserInConferenceRequest() {
		super(369);
	}

	public String getConfId() {
		return this.confId;
	}

	public List<Long> getMembers() {
		return this.members;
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

	public void setMembers(List<Long> members) {
		this.members = members;
	}

	@Override
	public String toString() {
		return "MuteUserInConferenceRequest{" + "confId='" + confId + '\''
				+ ", members=" + members + ", enable=" + enable + '}';
	}

}

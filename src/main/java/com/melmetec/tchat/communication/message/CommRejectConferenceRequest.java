/*
 * Request with type code 359 declining a conference invitation; it names the conference, the
 * declining party and a reason. The only constructor takes all three values, so an instance cannot
 * be created empty, and the setters only replace values afterwards.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 请求：拒绝接受邀请
 */
public class CommRejectConferenceRequest extends WiMessage {

	private String confId; // 会议ID
	private String from; // 拒绝方ID
	private String extraInfo;// 拒绝详细原因

	public CommRejectConferenceRequest(String confId, String from,
			String extraInfo) {
		super(359);
		this.confId = confId;
		this.from = from;
		this.extraInfo = extraInfo;
	}

	public String getConfId() {
		return this.confId;
	}

	public String getExtraInfo() {
		return this.extraInfo;
	}

	public String getFrom() {
		return this.from;
	}

	public void setConfId(String confId) {
		this.confId = confId;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	@Override
	public String toString() {
		return "CommRejectConferenceRequest{" + "confId='" + confId + '\''
				+ ", from='" + from + '\'' + ", extraInfo='" + extraInfo + '\''
				+ '}';
	}

}

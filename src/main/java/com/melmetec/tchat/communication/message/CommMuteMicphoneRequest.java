/*
 * Request with type code 157 to mute or unmute the microphone on the call named by callId. The
 * two-argument constructor sets both fields, while the empty one leaves callId null and mute
 * false.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

public class CommMuteMicphoneRequest extends WiMessage {

	private String callId;// 通话ID
	private boolean mute;// 是否静音

	public CommMuteMicphoneRequest() {
		super(157);
	}

	public CommMuteMicphoneRequest(String callId, boolean mute) {
		super(157);
		this.callId = callId;
		this.mute = mute;
	}

	public String getCallId() {
		return callId;
	}

	public boolean isMute() {
		return mute;
	}

	public void setCallId(String callId) {
		this.callId = callId;
	}

	public void setMute(boolean mute) {
		this.mute = mute;
	}

}

/*
 * Push message for a rejected call, typed through WiMessage with its own fixed code. The
 * five-argument constructor fills the ids, the extra info and the reason. The TCallInfo details
 * are attached only afterwards, through setInfo.
 */
package com.melmetec.tchat.message.bean;

import com.melmetec.tchat.message.WiMessage;

public class CallRejectPush extends WiMessage {

	private String callId;

	private String mstpId;

	private String uaId;

	private String extraInfo;

	private TCallInfo info;

	private int reason;

	/**
	 * All fields keep their defaults: strings and info are null and reason is 0.
	 */
	public CallRejectPush() {
		super(536871061);

	}

	/**
	 * @param callId
	 * @param mstpId
	 * @param uaId
	 * @param extraInfo
	 * @param reason
	 */
	public CallRejectPush(String callId, String mstpId, String uaId,
			String extraInfo, int reason) {
		// info is not among the arguments, so it stays null until setInfo is called.
		super(536871061);
		this.callId = callId;
		this.mstpId = mstpId;
		this.uaId = uaId;
		this.extraInfo = extraInfo;
		this.reason = reason;
	}

	public String getCallId() {
		return callId;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public TCallInfo getInfo() {
		return info;
	}

	public String getMstpId() {
		return mstpId;
	}

	public int getReason() {
		return reason;
	}

	public String getUaId() {
		return uaId;
	}

	public void setCallId(String callId) {
		this.callId = callId;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setInfo(TCallInfo info) {
		this.info = info;
	}

	public void setMstpId(String mstpId) {
		this.mstpId = mstpId;
	}

	public void setReason(int reason) {
		this.reason = reason;
	}

	public void setUaId(String uaId) {
		this.uaId = uaId;
	}

	@Override
	public String toString() {
		// uaId is not printed; info is printed through its own toString, or as null.
		return "CallRejectPush [callId=" + callId + ", mstpId=" + mstpId
				+ ", extraInfo=" + extraInfo + ", info=" + info + ", reason="
				+ reason + "]";
	}

}

/*
 * Message bean for answering a call. It passes a fixed type code to WiMessage, so it also gets a
 * creation time and a sequence. It carries the call id, mstp id and extra info; uaid and
 * createUaid are filled only through setters.
 */
package com.melmetec.tchat.message.bean;

import com.melmetec.tchat.message.WiMessage;

public class AnswerCall extends WiMessage {
	
	/**
	 * Leaves all call fields null, to be filled through the setters.
	 */
	public AnswerCall() {
		super(536871060);
	}
	/**
	 * uaid and createUaid are not set here and stay null.
	 */
	public AnswerCall(String callId, String mstpId, String extraInfo) {
		super(536871060);
		this.callId = callId;
		this.mstpId = mstpId;
		this.extraInfo = extraInfo;
	}

	/**
	 * These fields are package-private, so other classes in this package can write them without
	 * the setters.
	 */
	String callId;
	String mstpId;
	String uaid;
	String extraInfo;

	String createUaid;

	/**
	 * @return callId
	 */
	public String getCallId() {
		return callId;
	}

	/**
	 * @return createUaid
	 */
	public String getCreateUaid() {
		return createUaid;
	}

	/**
	 * @return extraInfo
	 */
	public String getExtraInfo() {
		return extraInfo;
	}

	/**
	 * @return mstpId
	 */
	public String getMstpId() {
		return mstpId;
	}

	/**
	 * @return uaid
	 */
	public String getUaid() {
		return uaid;
	}

	/**
	 * @param callId
	 */
	public void setCallId(String callId) {
		this.callId = callId;
	}

	/**
	 * @param createUaid
	 */
	public void setCreateUaid(String createUaid) {
		this.createUaid = createUaid;
	}

	/**
	 * @param extraInfo
	 */
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	/**
	 * @param mstpId
	 */
	public void setMstpId(String mstpId) {
		this.mstpId = mstpId;
	}

	/**
	 * @param uaid
	 */
	public void setUaid(String uaid) {
		this.uaid = uaid;
	}

	@Override
	public String toString() {
		// uaid, createUaid and the inherited fields are left out of the text.
		return "AnswerCall [callId=" + callId + ", mstpId=" + mstpId
				+ ", extraInfo=" + extraInfo + "]";
	}

	
}

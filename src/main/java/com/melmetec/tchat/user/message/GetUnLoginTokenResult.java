/*
 * Result message holding the parts of a pre-login token as strings: a signature, an id, a creation
 * time, an application id and an expiry time, each null until set.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 登录前获取token的结果
 * 类名称：GetUnLoginTokenResult
 *
 */
public class GetUnLoginTokenResult extends WiMessage {
	private String signature;
	private String mstpId;
	private String creationTime;
	private String appId;
	/**
	 * creationTime and exptime are kept as raw strings, so any comparison or expiry check must
	 * parse them first.
	 */
	private String exptime;

	public GetUnLoginTokenResult() {
		// The result code is the request code 521 plus 268435456, as for the other results.
		super(268435977);
	}

	public String getAppId() {
		return appId;
	}

	public String getCreationTime() {
		return creationTime;
	}

	public String getExptime() {
		return exptime;
	}

	public String getMstpId() {
		return mstpId;
	}

	public String getSignature() {
		return signature;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}

	public void setExptime(String exptime) {
		this.exptime = exptime;
	}

	public void setMstpId(String mstpId) {
		this.mstpId = mstpId;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	@Override
	public String toString() {
		// Prints whether signature is null instead of its value, so logs show whether it is
		// present but not its content.
		return "GetUnLoginTokenResult{" +
				"signature: " + (signature == null) +
				", mstpId: " + mstpId +
				'}';
	}
}

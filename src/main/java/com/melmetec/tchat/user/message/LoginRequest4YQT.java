/*
 * Login request carrying a YQT id and a sign value under a fixed command code; both are stored as
 * given, and toString prints both under the label LoginRequest4YTQ.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 功能描述：云企通登陆请求
 */
public class LoginRequest4YQT extends WiMessage {

	private String yqtId;

	private String sign ;

	public LoginRequest4YQT(String yqtId, String sign) {
		super(27906);
		this.yqtId = yqtId;
		this.sign = sign;
	}

	public String getSign() {
		return sign;
	}

	public String getYqtId() {
		return yqtId;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setYqtId(String yqtId) {
		this.yqtId = yqtId;
	}

	@Override
	public String toString() {
		return "LoginRequest4YTQ [yqtId=" + yqtId + ", sign=" + sign + "]";
	}
}

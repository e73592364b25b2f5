/*
 * Request carrying a single loginAuth value, given at construction and replaceable through
 * setLoginAuth before the message is sent.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 获取密码保护问题列表请求 (1060), answered by GetUserPwdQuestionListResult.
 */
public class GetUserPwdQuestionListRequest extends WiMessage {

	private String loginAuth;

	public GetUserPwdQuestionListRequest(String loginAuth) {
		super(1060);
		this.loginAuth = loginAuth;
	}

	public String getLoginAuth() {
		return loginAuth;
	}

	public void setLoginAuth(String loginAuth) {
		this.loginAuth = loginAuth;
	}

	@Override
	public String toString() {
		// The loginAuth value is printed in full in the log text.
		return "GetUserPwdQuestionListRequest [loginAuth=" + loginAuth + "]";
	}
}

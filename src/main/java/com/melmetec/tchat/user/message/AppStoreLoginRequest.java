/*
 * Builds a login request from the caller's UAId and the login parameters current at construction.
 * Neither field has a setter, so both stay as built.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * Message type 7943, answered by AppStoreLoginResponse; the login parameters are captured at
 * construction.
 */
public class AppStoreLoginRequest extends WiMessage {
	private String UAId;
	private LoginParam lgParam;

	public AppStoreLoginRequest(String UAId) {
		super(7943);
		this.UAId = UAId;
		this.lgParam = LoginParam.getLoginParam();
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public String getUAId() {
		return UAId;
	}

	@Override
	public String toString() {
		// Only UAId is printed; the login parameters stay out of the log text.
		return "AppStoreLoginRequest{" + "UAId='" + UAId + '\'' + '}';
	}
}

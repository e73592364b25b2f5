/*
 * A WiMessage built with the fixed value 37 that carries cpyId, UAId, an authCode and the
 * LoginParam current at construction; setters can change any of them afterwards.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class ActiveAuthorizationRequest extends WiMessage{

	private String cpyId;
	private long authCode;
	private LoginParam lgParam;
	private String UAId;
	
	public ActiveAuthorizationRequest(String cpyId,String UAId,long authCode) {
		super(37);
		this.UAId = UAId;
		this.cpyId = cpyId;
		this.authCode = authCode;
		// Captures LoginParam.getLoginParam() once here; setLgParam is the only way to replace it
		// later.
		this.lgParam = LoginParam.getLoginParam();
	}
	
	public long getAuthCode() {
		return authCode;
	}

	public String getCpyId() {
		return cpyId;
	}

	public LoginParam getLgParam() {
		return lgParam;
	}
	
	public String getUAId() {
		return UAId;
	}

	public void setAuthCode(long authCode) {
		this.authCode = authCode;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	/**
	 * Prints cpyId only; UAId, authCode and lgParam stay out of the text.
	 */
	@Override
	public String toString() {
		return "ActiveAuthorizationRequest{" +
				"cpyId=" + cpyId +
				'}';
	}
}

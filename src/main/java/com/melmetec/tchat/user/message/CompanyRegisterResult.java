/*
 * Registration result returning a company id, login parameters, the user's UAId and a Token, each
 * filled through its setter.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.communication.bean.Token;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class CompanyRegisterResult extends WiMessage {
	private String cpyId; // 企业id

	/**
	 * Unlike the request classes, this value is not fetched from LoginParam.getLoginParam(); it
	 * stays null until setLgParam is called.
	 */
	private LoginParam lgParam; // 登录公共参数

	private String UAId; // 用户标识

	private Token token; // token相关信息

	public CompanyRegisterResult() {

		super(268437762);
	}

	public String getCpyId() {
		return cpyId;
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public Token getToken() {
		return token;
	}

	public String getUAId() {
		return UAId;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setToken(Token token) {
		this.token = token;
	}

	public void setUAId(String uAId) {
		this.UAId = uAId;
	}

	@Override
	public String toString() {
		// Only the token is printed; cpyId, lgParam and UAId are left out.
		return ("CompanyRegisterResult [" +
		", token=" + this.token + "]");
	}

}

/*
 * Registration reply filled by setters after the no-arg constructor fixes its message code:
 * session token, manager flag, login parameters and user id. toString shows only the token and
 * isManager.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.communication.bean.Token;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class RegistResult extends WiMessage {

	private Token token;	

	/**
	 * An int flag that this class only stores and returns.
	 */
	private int isManager;
	
	private LoginParam lgParam;
	
	private String UAId;
	
	public RegistResult() {
		super(0x10000403);
	}

	public int getIsManager() {
		return isManager;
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

	public void setIsManager(int isManager) {
		this.isManager = isManager;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setToken(Token token) {
		this.token = token;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	@Override
	public String toString() {
		return "RegistResult [" 
				+ ", token=" + token
                + ", isManager=" + isManager
				+ "]";
	}

}

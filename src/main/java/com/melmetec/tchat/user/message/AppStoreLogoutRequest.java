/*
 * Sends a session id and login parameters in a WiMessage built with the fixed number 7944.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class AppStoreLogoutRequest extends WiMessage {
	private String			 sid;
	private LoginParam lgParam;

	/**
	 * Takes lgParam from the caller instead of from LoginParam.getLoginParam(), so the caller
	 * chooses which login data the request carries.
	 */
	public AppStoreLogoutRequest(String sid,LoginParam lgParam) {
		super(7944);
		this.sid=sid;
		this.lgParam=lgParam;
	}

	

	public LoginParam getLgParam() {
		return lgParam;
	}



	public String getSid() {
		return sid;
	}

	
	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}


	@Override
	public String toString() {
		// Only sid is printed.
		return "AppStoreLogoutRequest{" +
		"sid='" + sid + '\'' +
		'}';
	}
}

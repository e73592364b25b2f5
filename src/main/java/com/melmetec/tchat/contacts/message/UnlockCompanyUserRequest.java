/*
 * Builds a request on a company user, carrying the ID named by the caller, a company ID, the
 * current user's ID and the login parameters, on a WiMessage with a fixed code.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class UnlockCompanyUserRequest extends WiMessage{
	
	//LoginParam 参数
	private String UAId;
	private String ulkUAId;
	private String cpyId;

	private LoginParam lgParam;
	
	public UnlockCompanyUserRequest(String ulkUAId,String cpyId){
		super(2357);
		this.cpyId = cpyId;
		this.ulkUAId = ulkUAId;
		// UAId is the current user, read here at construction, while ulkUAId is the separate user
		// ID that the caller supplies.
		this.UAId = Base.getCurrentUserUaid();
		// The login parameters are captured once, and setLgParam replaces them.
		this.lgParam = LoginParam.getLoginParam();
	}
	
	public String getUAId() {
		return UAId;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	public String getUlkUAId() {
		return ulkUAId;
	}

	public void setUlkUAId(String ulkUAId) {
		this.ulkUAId = ulkUAId;
	}


	public String getCpyId() {
		return cpyId;
	}
	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}
	public LoginParam getLgParam() {
		return lgParam;
	}
	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}
	@Override
	public String toString() {
		return "UnlockCompanyUserRequest []";
	}
	
}

/*
 * Wraps a company id, an mCode and a list of Account entries into a WiMessage built with code
 * 26626. Login parameters from LoginParam are attached when the object is created.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

import java.util.List;

public class UpPubAccountRequest extends WiMessage{
	private String cpyId;
	private String mCode;
	/**
	 * The field initializer runs before the constructor body, so lgParam is set on every instance
	 * even though the constructor never assigns it.
	 */
	private LoginParam lgParam = LoginParam.getLoginParam();
	private List<Account> pubAccount;

	public UpPubAccountRequest(String cpyId,String mCode,List<Account> pubAccount){
		super(26626);
		this.cpyId = cpyId;
		this.mCode = mCode;
		// The list reference is stored as passed; later changes the caller makes to it appear in
		// this request.
		this.pubAccount = pubAccount;
	}

	public String getCpyId() {
		return cpyId;
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public List<Account> getPubAccount() {
		return pubAccount;
	}

	public String getmCode() {
		return mCode;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setPubAccount(List<Account> pubAccount) {
		this.pubAccount = pubAccount;
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
	}

	@Override
	public String toString() {
		// cpyId and the login parameters are left out of the string.
		return "UpPubAccountRequest [" + ", mCode=" + mCode + ", pubAccount="
				+ pubAccount + "]";
	}
}

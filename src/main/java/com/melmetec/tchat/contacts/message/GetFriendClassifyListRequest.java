/*
 * Request message for the friend group list. The constructor captures the caller's version number,
 * the current user's id from Base and the login parameters from LoginParam, and
 * GetFriendClassifyListResult answers it.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class GetFriendClassifyListRequest extends WiMessage {
	private LoginParam lgParam;
	/**
	 * Starts as "-1" unless setCpyId replaces it.
	 */
	private String cpyId = "-1";
	private String UAId;
	private int lVersion;

	public GetFriendClassifyListRequest(int lVersion) {
		super(0x170D);
		this.lVersion = lVersion;
		this.UAId = Base.getCurrentUserUaid();
		this.lgParam = LoginParam.getLoginParam();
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

	/**
	 * Getter and setter are named lAddrVersion but read and write the lVersion field set by the
	 * constructor.
	 */
	public int getlAddrVersion() {
		return lVersion;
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

	public void setlAddrVersion(int lAddrVersion) {
		lVersion = lAddrVersion;
	}

	@Override
	public String toString() {
		return "GetFriendClassifyListRequest [" + ", lAddrVersion=" + lVersion + "]";
	}
}

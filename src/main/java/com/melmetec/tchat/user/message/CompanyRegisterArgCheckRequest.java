/*
 * Pre-registration check request holding a company name, an administrator phone number and a
 * verification code, all null until their setters are called.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

public class CompanyRegisterArgCheckRequest extends WiMessage {
	/**
	 * These fields are package-private, so other classes in this package can read and write them
	 * directly.
	 */
	String cpyName;// 企业名称
	String mgrPhone;// 管理员手机号码
	String verifyCode; // 验证码;

	public CompanyRegisterArgCheckRequest() {

		super(2305);
	}

	public String getCpyName() {

		return this.cpyName;
	}

	public String getMgrPhone() {

		return this.mgrPhone;
	}

	public String getVerifyCode() {

		return this.verifyCode;
	}

	public void setCpyName(String cpyName) {

		this.cpyName = cpyName;
	}

	public void setMgrPhone(String mgrPhone) {

		this.mgrPhone = mgrPhone;
	}

	public void setVerifyCode(String verifyCode) {

		this.verifyCode = verifyCode;
	}

}

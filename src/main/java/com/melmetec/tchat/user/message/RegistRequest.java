/*
 * Builds the account registration request from a phone number, verification code, password and a
 * one-time token used to encrypt the password. The short constructor fills the device side itself:
 * terType 0, the IMEI read from the device, and no invite code. The long constructor takes mCode,
 * terType and the IMEI from the caller. Both set prodId to the keyboard encryption type as a
 * string; neither sets encryptMode, which stays 0 until setEncryptMode is called.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.SCPSystemUtil;

/**
 * 注册
 * 
 **/

public class RegistRequest extends WiMessage {

	// 手机号
	private String userPhone;

	// 验证码
	private String verifyCode;

	// 密码
	private String userPwd;

	// 邀请码，选填
	private String mCode;
	// 激活设备用户状态 0 长属 1 借用
	private int terType;
	// IMEI 不能为空
	private String IMEI;
	// 密码键盘类型 0：普通密码键盘 1：加密密码键盘
	private String prodId;
	// 密码加解密使用的一次性密钥
	private String pwdOneTimepadToken;

	// 0：PEM 1：DER
	private int encryptMode;

	public RegistRequest(String phone, String verifyCode, String password,String pwdOneTimepadToken) {
		super(0x00000403);
		this.userPhone = phone;
		this.verifyCode = verifyCode;
		this.userPwd = password;
		this.terType = 0;
		this.IMEI = SCPSystemUtil.getImei(Base.getContext());
		// Turns the int keyboard type into text by string concatenation, so 1 becomes "1".
		this.prodId = SCPSystemUtil.getKeyboardCryptionType() + "";
		this.pwdOneTimepadToken=pwdOneTimepadToken;
	}

	public int getEncryptMode() {
		return encryptMode;
	}

	public String getIMEI() {
		return IMEI;
	}

	public String getProdId() {
		return prodId;
	}

	public String getPwdOneTimepadToken() {
		return pwdOneTimepadToken;
	}

	public int getTerType() {
		return terType;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public String getmCode() {
		return mCode;
	}

	public void setEncryptMode(int encryptMode) {
		this.encryptMode = encryptMode;
	}

	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public void setPwdOneTimepadToken(String pwdOneTimepadToken) {
		this.pwdOneTimepadToken = pwdOneTimepadToken;
	}

	public void setTerType(int terType) {
		this.terType = terType;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
	}


	@Override
	public String toString() {
		// Masks verifyCode and userPwd unconditionally, so even a null value shows as ***; prodId
		// and the one-time token are left out.
		return "RegistRequest [userPhone=" + userPhone + ", verifyCode="
				+ "***" + ", userPwd=***" + ", mCode=" + mCode
				+ ", terType=" + terType + ", IMEI=" + IMEI + ", encryptMode="
				+ encryptMode + "]";
	}

	/**
	 * Same message code as the short constructor; use this one when the caller already has the
	 * invite code, the device status and the IMEI.
	 */
	public RegistRequest(String phone, String verifyCode, String password,
			String mCode, int terType, String imei,String pwdOneTimepadToken) {
		super(0x00000403);
		this.userPhone = phone;
		this.verifyCode = verifyCode;
		this.userPwd = password;
		this.mCode = mCode;
		this.terType = terType;
		this.IMEI = imei;
		this.prodId = SCPSystemUtil.getKeyboardCryptionType() + "";
		this.pwdOneTimepadToken=pwdOneTimepadToken;
	}
}

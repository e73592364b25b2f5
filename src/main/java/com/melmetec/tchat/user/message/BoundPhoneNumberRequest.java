/*
 * Carries yqtId, sign, a phone number and a verification code, plus the device IMEI, in a
 * WiMessage built with the fixed number 1284.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.SCPSystemUtil;

public class BoundPhoneNumberRequest extends WiMessage {
	private String yqtId;
	private String sign;
	/**
	 * The phone is held as a long, so a leading zero or a plus sign cannot be kept.
	 */
	private long phone;
	private String verifyCode;
	/**
	 * Evaluated each time a request is built, after the WiMessage constructor returns and before
	 * the rest of the constructor body, using Base.getContext().
	 */
	private String IMEI = SCPSystemUtil.getImei(Base.getContext());

	public BoundPhoneNumberRequest(String yqtId, String sign, long phone, String verifyCode) {
		super(1284);
		this.yqtId = yqtId;
		// sign is set from the sign parameter.
		this.sign = sign;
		this.phone = phone;
		this.verifyCode = verifyCode;
	}

	public String getIMEI() {
		return IMEI;
	}

	public long getPhone() {
		return phone;
	}

	public String getSign() {
		return sign;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public String getYqtId() {
		return yqtId;
	}

	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}

	public void setPhone(long phone) {
		this.phone = phone;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public void setYqtId(String yqtId) {
		this.yqtId = yqtId;
	}

	@Override
	public String toString() {
		// The printed text includes verifyCode and IMEI.
		return "BoundPhoneNumberRequest [yqtId=" + yqtId + ", sign=" + sign + ", phone=" + phone + ", verifyCode=" + verifyCode + ", IMEI=" + IMEI + "]";
	}

}

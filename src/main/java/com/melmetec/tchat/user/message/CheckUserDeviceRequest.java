/*
 * Request message pairing a user phone number with the device IMEI. The constructor reads the IMEI
 * through SCPSystemUtil, using the context held by Base.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.SCPSystemUtil;

/**
 * @Description: 检查用户是否是新设备请求
 */

public class CheckUserDeviceRequest extends WiMessage{
	
	private String userPhone;
	private String IMEI;

	public CheckUserDeviceRequest(String userPhone) {

		super(345);
		this.userPhone = userPhone;
		// Looked up once at construction; setIMEI can replace it later.
		this.IMEI = SCPSystemUtil.getImei(Base.getContext());
	}

	public String getIMEI() {
		
		return IMEI;
	}

	public String getUserPhone() {
		
		return userPhone;
	}

	public void setIMEI(String IMEI) {
		
		this.IMEI = IMEI;
	}

	public void setUserPhone(String userPhone) {
		
		this.userPhone = userPhone;
	}

	@Override
	public String toString() {

		// Prints no field values, so neither the phone number nor the IMEI appears in the text.
		return ("CheckUserDeviceRequest{" + "}");
	}
}

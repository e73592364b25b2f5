/*
 * Sends the device's system information together with the current login parameters and a UA id.
 * Both the OS details and the login parameters are gathered in the constructor, so creating the
 * object fills every field.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;
import com.melmetec.tchat.message.bean.OSInfo;
import com.melmetec.tchat.util.SCPSystemUtil;

public class UploadOsInforRequest extends  WiMessage {
	private LoginParam lgParam;		/** 登录参数 **/
	private OSInfo oSInfo;
	private String UAId;
	
	public UploadOsInforRequest(String uaId) {
		super(1046);
		this.UAId = uaId;
		this.lgParam =  LoginParam.getLoginParam();
		// The system information is captured once here as a snapshot; setoSInfo replaces it.
		oSInfo = SCPSystemUtil.getSystemInfor();
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public String getUAId() {
		return UAId;
	}

	public OSInfo getoSInfo() {
		return oSInfo;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	public void setoSInfo(OSInfo oSInfo) {
		this.oSInfo = oSInfo;
	}

	@Override
	public String toString() {
		// Only oSInfo appears in the string; login parameters and UA id are left out.
		return "UploadOsInforRequest [" + ", oSInfo=" + oSInfo + "]";
	}
}

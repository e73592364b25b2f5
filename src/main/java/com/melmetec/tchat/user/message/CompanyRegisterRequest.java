/*
 * Company registration request holding the company name, administrator phone, verification code,
 * administrator password, terminal type and device identifier. Every field is filled through a
 * setter after the no-argument constructor runs.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

public class CompanyRegisterRequest extends WiMessage {
	/*
	 * 创建企业请求消息
	 */

	private String cpyName; 		// 企业名称
	
	private String mgrPhone; 		// 管理员手机号码
	
	private String verifyCode; 		// 验证码;
	
	private String mgrPwd; 			// 管理员密码;
	
	/**
	 * Starts at 0, the Unknow value in the list below, until setTerType stores the actual terminal
	 * type.
	 */
	private int terType = 0;	    // 终端类型（企业注册时，以哪个端注册过来的）
									// 0:Unknow;1:WEB_PC;2:SIP_VOIP;3:IOS;4:ANDROID;5:SMART_TV;
	
	private String IMEI;			// Android中为设备识别号IMEI   IOS中为获取IDFV  WEB中为获取组件的MAC地址
	
	/**
	 * Sets no fields, so every string stays null until its setter is called.
	 */
	public CompanyRegisterRequest() {

		super(2306);
	}



	public String getCpyName() {
		return cpyName;
	}



	public String getIMEI() {
		return IMEI;
	}



	public String getMgrPhone() {
		return mgrPhone;
	}



	public String getMgrPwd() {
		return mgrPwd;
	}



	public int getTerType() {
		return terType;
	}



	public String getVerifyCode() {
		return verifyCode;
	}



	public void setCpyName(String cpyName) {
		this.cpyName = cpyName;
	}



	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}



	public void setMgrPhone(String mgrPhone) {
		this.mgrPhone = mgrPhone;
	}



	public void setMgrPwd(String mgrPwd) {
		this.mgrPwd = mgrPwd;
	}



	public void setTerType(int terType) {
		this.terType = terType;
	}



	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}



	/**
	 * Masks the password: a non-null mgrPwd prints as six asterisks and a null one as "null", so
	 * the real password never appears in the text. All other fields, including IMEI, are printed
	 * as they are.
	 */
	@Override
	public String toString() {

		// 密码不输出明文
		return ("CompanyRegisterRequest" 
		+ " ["
				+ "cpyName=" + cpyName 
				+ ", mgrPhone=" + mgrPhone 
				+ ", verifyCode=" + verifyCode
				+ ", mgrPwd=" + (mgrPwd != null ? "******" : null)
				+ ", terType=" + terType
				+ ", IMEI=" + IMEI
		+ "]");
	}

}

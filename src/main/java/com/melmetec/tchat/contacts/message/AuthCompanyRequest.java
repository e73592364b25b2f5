/*
 * Request message with code 2385 for authenticating a company. It carries the current user's ID,
 * the target company ID, an authentication type, a code wrapped in AuthInfo and the login
 * parameters. Everything except the company and the code is filled in automatically at
 * construction.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class AuthCompanyRequest extends WiMessage{

	public static class AuthType{
		public static final int TYPE_BB = 1;
	}
	/**
	 * Field initializers run after super(2385) and before the constructor body, so UAId holds
	 * whoever is logged in when the object is created.
	 */
	private String UAId=Base.getCurrentUserUaid();
	private String cpyId; // 申请增加的物理机构ID
	private int authType;// 认证类型,BB认证方式时为1
	private AuthInfo authInfo;//认证信息
	private LoginParam lgParam;//登录参数

	/**
	 * AuthInfo is a private inner class, so new instances are created only inside this class, as
	 * the constructor does with mCode.
	 */
	private class AuthInfo {
		private String mCode;

		public AuthInfo(String mCode) {
			this.mCode = mCode;
		}

		public String getmCode() {
			return mCode;
		}

		public void setmCode(String mCode) {
			this.mCode = mCode;
		}

		@Override
		public String toString() {
			return "AuthInfo{" +
					"mCode='" + mCode + '\'' +
					'}';
		}
	}

	public AuthCompanyRequest(String cpyId,String mCode) {
		super(2385);
		this.cpyId=cpyId;
		// The type is always TYPE_BB (1) at construction; setAuthType can change it.
		this.authType=AuthType.TYPE_BB;
		authInfo =new AuthInfo(mCode);
		// The login parameters are fetched once, at construction; setLgParam replaces them.
		this.lgParam=LoginParam.getLoginParam();
	}

	public AuthInfo getAuthInfo() {
		return authInfo;
	}

	public int getAuthType() {
		return authType;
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
	public String getmCode() {
		// authInfo is null only after setAuthInfo(null); in that case an empty string is returned
		// instead of throwing.
		if(null ==authInfo){
			return "";
		}
		return authInfo.getmCode();
	}
	public void setAuthInfo(AuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	public void setAuthType(int authType) {
		this.authType = authType;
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

	/**
	 * Shows only the type and AuthInfo's code, not the user, the company or the login parameters.
	 */
	@Override
	public String toString() {
		return "AuthCompanyRequest{" +
				", authType=" + authType +
				", authInfo=" + authInfo +
				'}';
	}


}

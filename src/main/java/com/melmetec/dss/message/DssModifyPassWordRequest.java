/*
 * Carries a password-change request: the constructor tags the message with the modify-password
 * request type (0x8017) and stores the user's login info, while the new PIN is added later through
 * setNewPin.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

/**
 * 修改用户数据请求
 * 
 */
public class DssModifyPassWordRequest extends WiMessage {

	/**
	 * 用户登录信息
	 */
	private UserInfo mUserInfo;

	/**
	 * 新密码
	 */
	private String mNewPin;

	/**
	 *构造
	 */
	public DssModifyPassWordRequest(UserInfo myUserInfo) {
		super(DssWiMessageRequest.MSG_TYPE_DSS_MODIFY_PASSWORD_REQUEST);
		mUserInfo = myUserInfo;
	}


	public UserInfo getMyUserInfo() {
		return mUserInfo;
	}

	public String getNewPin() {
		return mNewPin;
	}
	public void setMyUserInfo(UserInfo myUserInfo){
		this.mUserInfo = myUserInfo;
	}

	/**
	 * Until this is called, mNewPin stays null, and toString then prints null instead of the mask.
	 */
	public void setNewPin(String newPin) {
		this.mNewPin = newPin;
	}




	/**
	 * Prints the user info together with a masked new PIN.
	 */
	public String toString() {
		return "DSSModifyPassWordRequest [myUserInfo=" + mUserInfo
				+ ", newPin=" + (mNewPin == null ? "null" : "****") + "]";
	}

}

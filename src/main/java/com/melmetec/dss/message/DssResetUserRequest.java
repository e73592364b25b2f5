/*
 * Wraps the UserInfo of the user to reset in a message tagged with the reset-user request type,
 * 0x8023; the setter can replace that user before the message is sent.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

/**
 * 重置用户请求
 * 
 */
public class DssResetUserRequest extends WiMessage {

	/**
	 * 用户登录信息
	 */
	private UserInfo mUserInfo;


	public DssResetUserRequest(UserInfo myUserInfo) {
		super(DssWiMessageRequest.MSG_TYPE_DSS_RESET_USER_REQUEST);
		mUserInfo = myUserInfo;
	}


	public UserInfo getMyUserInfo() {
		return mUserInfo;
	}
	public void setMyUserInfo(UserInfo myUserInfo){
		this.mUserInfo = myUserInfo;
	}


	/**
	 * Uses the DssCommandCheckRequest label and prints only mUserInfo, so in logs only the message
	 * type sets it apart from other requests.
	 */
	public String toString() {
		return "DssCommandCheckRequest [myUserInfo=" + mUserInfo
				+ "]";
	}

}

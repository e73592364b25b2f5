/*
 * Unlock request tagged 0x8022 that carries the UserInfo of the user to unlock; that user is given
 * to the constructor and can be replaced through the setter.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

/**
 * 解锁用户请求
 * 
 */
public class DssUnlockUserRequest extends WiMessage {

	/**
	 * 用户登录信息
	 */
	private UserInfo mUserInfo;


	public DssUnlockUserRequest(UserInfo myUserInfo) {
		super(DssWiMessageRequest.MSG_TYPE_DSS_UNLOCK_USER_REQUEST);
		mUserInfo = myUserInfo;
	}


	public UserInfo getMyUserInfo() {
		return mUserInfo;
	}
	public void setMyUserInfo(UserInfo myUserInfo){
		this.mUserInfo = myUserInfo;
	}


	public String toString() {
		// Uses the DssCommandCheckRequest label shared with the reset and user-manager requests.
		return "DssCommandCheckRequest [myUserInfo=" + mUserInfo
				+ "]";
	}

}

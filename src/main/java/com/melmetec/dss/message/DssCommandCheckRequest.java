/*
 * Request wrapping one UserInfo, tagged with the command-check request type from
 * DssWiMessageRequest. The user given to the constructor can be swapped through setMyUserInfo and
 * is the only value toString prints.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

/**
 * 検査批令请求
 * 
 */
public class DssCommandCheckRequest extends WiMessage {

	private UserInfo mUserInfo;

	/**
	 * @param userInfo
	 */
	public DssCommandCheckRequest(UserInfo userInfo) {

		super(DssWiMessageRequest.MSG_TYPE_DSS_COMMAND_CHECK_REQUEST);

		mUserInfo = userInfo;

	}

	/**
	 * @return the myUserInfo
	 */
	public UserInfo getMyUserInfo() {
		return mUserInfo;
	}

	/**
	 * @param userInfo
	 *            the myUserInfo to set
	 */
	public void setMyUserInfo(UserInfo userInfo) {
		mUserInfo = userInfo;
	}

	@Override
	public String toString() {
		return "DssCommandCheckRequest [myUserInfo=" + mUserInfo + "]";
	}

}

/*
 * Login request carrying the applicant's UserInfo, tagged with the login request type from
 * DssWiMessageRequest. The user can be replaced with setMyUserInfo, and toString prints only that
 * user.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

/**
 * 登录基本数据的请求
 * 
 */
public class DssLoginRequest extends WiMessage {

	/**
	 * 申请登录用户的信息
	 */
	UserInfo mUserInfo;

	/**
	 * @param userInfo
	 */
	public DssLoginRequest(UserInfo userInfo) {

		super(DssWiMessageRequest.MSG_TYPE_DSS_LOGIN_REQUEST);

		// The field has package access, so code in the same package can reach it without the
		// accessors.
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

		return "DssLoginRequest [myUserInfo=" + mUserInfo + "]";
	}

}

/*
 * Request for the account list, tagged with the get-account-list request type from
 * DssWiMessageRequest. It carries the requesting user, which setMyUserInfo can replace and
 * toString prints.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

/**
 * 獲取所有賬目列表的請求
 * 
 */
public class DssGetAccountListRequest extends WiMessage {

	/**
	 * 請求用戶信息
	 */
	private UserInfo mUserInfo;

	public DssGetAccountListRequest(UserInfo userInfo) {

		super(DssWiMessageRequest.MSG_TYPE_DSS_GET_ACCOUNT_LIST_REQUEST);

		// The reference is stored as given, with no null check and no copy.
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
		return "DSSGetAccountListRequest [myUserInfo=" + mUserInfo + "]";
	}

}

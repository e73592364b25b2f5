/*
 * Result carrying a list of UserInfo entries under type code 0x9002. The list is set at
 * construction and can be replaced through setUserList.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

import java.util.List;

public class DssGetAllUserInfoResult extends WiMessage {

	/**
	 * 員工列表
	 */
	List<UserInfo> mUserList;

	/**
	 * @param userList
	 */
	public DssGetAllUserInfoResult(List<UserInfo> userList) {

		super(0x9002);

		// Keeps the given list reference as is. The field has package access, so code in the same
		// package can also read or replace it directly.
		mUserList = userList;

	}

	/**
	 * @return the userList
	 */
	public List<UserInfo> getUserList() {
		return mUserList;
	}

	/**
	 * @param userList
	 *            the userList to set
	 */
	public void setUserList(List<UserInfo> userList) {
		mUserList = userList;
	}

	@Override
	public String toString() {
		return "DSSGetAllUserInfoResult [userList=" + mUserList + "]";
	}

}

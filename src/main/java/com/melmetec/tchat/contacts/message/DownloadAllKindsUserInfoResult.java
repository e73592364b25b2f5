package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Reply to the 0x441 request.
 */
public class DownloadAllKindsUserInfoResult extends WiMessage{
	/**
	 * Stays null until the message handler sets it.
	 */
	private ContactAllKindsInfo userInfo;

	public DownloadAllKindsUserInfoResult() {
		super(0x10000441);
	}

	/**
	 * 获取用户对象
	 * @return the userInfo
	 */
	public ContactAllKindsInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * 设置当前用户对象
	 * @param userInfo the userInfo to set
	 */
	public void setUserInfo(ContactAllKindsInfo userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public String toString() {
		return "";
	}
	
}

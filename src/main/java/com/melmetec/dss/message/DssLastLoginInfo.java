package com.melmetec.dss.message;

import com.melmetec.yqt.stickdevice.beans.UserInfo;

/**
 * Plain holder, not a message, with no type code; it keeps the serial, user fields, a UserInfo and
 * an auto-login flag.
 */
public class DssLastLoginInfo {
	/**
	 * DSS的序列号
	 */
	private String mDssSn;

	/**
	 * 登錄用戶的類型
	 */
	private byte mType;

	/**
	 * 登錄用戶的id
	 */
	private byte mUserId;

	/**
	 * 登錄用戶的姓名
	 */
	private String mUserName;

	/**
	 * Defaults to false, meaning no automatic login until set.
	 */
	private boolean mIsAutomaticLogin;

	/**
	 * Held alongside the separate type, id and name fields; nothing shown keeps them in step.
	 */
	private UserInfo mUserInfo;

	/**
	 * @return the dssSN
	 */
	public String getDssSn() {
		return mDssSn;
	}

	/**
	 * @return the type
	 */
	public byte getType() {
		return mType;
	}

	/**
	 * @return the userId
	 */
	public byte getUserId() {
		return mUserId;
	}

	/**
	 * @return the userInfo
	 */
	public UserInfo getUserInfo() {
		return mUserInfo;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return mUserName;
	}

	public boolean isAutomaticLogin() {
		return mIsAutomaticLogin;
	}

	public void setAutomaticLogin(boolean isAutomaticLogin) {
		mIsAutomaticLogin = isAutomaticLogin;
	}

	/**
	 * @param dssSn
	 *            the dssSN to set
	 */
	public void setDssSn(String dssSn) {
		mDssSn = dssSn;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(byte type) {
		mType = type;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */

	public void setUserId(byte userId) {
		mUserId = userId;
	}

	/**
	 * @param userInfo
	 *            the userInfo to set
	 */
	public void setUserInfo(UserInfo userInfo) {
		mUserInfo = userInfo;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		mUserName = userName;
	}

	@Override
	public String toString() {
		// Leaves out userInfo and the auto-login flag.
		return "DssLastLoginInfo [dssSN=" + mDssSn + ", type=" + mType + ", userId=" + mUserId + ", userName=" + mUserName + "]";
	}

}

/*
 * Holds the login state and the last login's details, clears them on logout, and reads and writes
 * the current phone number through Base.
 */
package com.melmetec.tchat.user.operation;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.user.util.UserSPUtils;

public class WiUserState {

	private String tag = "WiUserState";

	public long mLastUAID = -1;
	public String mLastMD5 = "";
	public String mLastAccount = "";// 上次登陆账号
	public int mAppLoginState = 0;

	private void logState(String s, String s1) {
		PLog.d(tag, "WiUserState -- " + s);
	}

	/**
	 * 获取当前登录用户的手机号码
	 * */
	public String getCurrentPhoneNumber() {
		String phoneNumber = Base.getCurrentUserPhone();
		// Never returns null: a missing phone number becomes an empty string.
		if(phoneNumber == null) {
			phoneNumber = "";
		}
		return phoneNumber;
	}

	public void setCurrentPhoneNumber(String loginCur) {
		Base.setCurrentUserPhone(loginCur);
	}
	
	public int getLoginState(){
		return mAppLoginState;
	}

	/***
	 * 注销时也要清除本地保存的登录成功的结果
	 */
	public void logout() {
		logState("logout *** ", "logout");

		UserSPUtils.clearLoginResult();

		// Resets these fields to their initial values. mLastAccount and the phone number in Base
		// are left unchanged.
		mLastUAID = -1;
		mLastMD5 = "";
		mAppLoginState = 0;
	}

	public void setLoginState(int loginState) {
		mAppLoginState = loginState;
	}
}

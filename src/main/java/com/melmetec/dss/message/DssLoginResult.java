package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

/**
 * 登陸結果
 * 
 */
public class DssLoginResult extends WiMessage {

	/**
	 * 登录成功后用户的信息
	 */
	private UserInfo mUserInfo;

	/**
	 * 是否為切換DSS登錄
	 */
	private boolean mIsSwitch;
	
	/**
	 * 登陆错误信息
	 */
	private String errMsg;

	/**
	 * The user is null and the switch flag false until set.
	 */
	public DssLoginResult() {

		super(0x9001);

	}

	/**
	 * @return the mUserInfo
	 */
	public UserInfo getmUserInfo() {
		return mUserInfo;
	}

	
	/**
	 * @return the isSwitch
	 */
	public boolean isSwitch() {
		return mIsSwitch;
	}

	/**
	 * @param isSwitch the isSwitch to set
	 */
	public void setSwitch(boolean isSwitch) {
		mIsSwitch = isSwitch;
	}

	/**
	 * @param userInfo
	 *            the mUserInfo to set
	 */
	public void setmUserInfo(UserInfo userInfo) {
		mUserInfo = userInfo;
	}
	
	
	
	/**
	 * @return the errMsg
	 */
	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * @param errMsg the errMsg to set
	 */
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	@Override
	public String toString() {
		// errMsg is shown in single quotes, so null prints as 'null'.
		return "DssLoginResult{" +
				"mUserInfo=" + mUserInfo +
				", mIsSwitch=" + mIsSwitch +
				", errMsg='" + errMsg + '\'' +
				'}';
	}
}

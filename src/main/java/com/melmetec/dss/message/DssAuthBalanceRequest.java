/*
 * Message tagged with the author-balance request type. It carries the sender's user info, which
 * the constructor requires, and an amount string set afterwards.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

/**
 * 获取原始金额,盾判断出用户能授权的金额回消息
 *
 */
public class DssAuthBalanceRequest extends WiMessage {

	public DssAuthBalanceRequest(UserInfo myUserInfo) {
		super(DssWiMessageRequest.MSG_TYPE_DSS_AUTHOR_BALANCE_REQUEST);
		this.mUserInfo = myUserInfo;
	}
	
	private String mAmount;

	public String getAmount() {
		return mAmount;
	}
	
	public void setAmount(String amount) {
		this.mAmount = amount;
	}

	/**
	 * 我的用户身份信息
	 */
	private UserInfo mUserInfo;

	/**
	 * 获取要查询的用户信息
	 * 
	 * @return
	 */
	public UserInfo getMyUserInfo() {
		return mUserInfo;
	}

	/**
	 * 设置要查询的用户信息
	 * 
	 * @param myUserInfo
	 */
	public void setMyUserInfo(UserInfo myUserInfo) {
		this.mUserInfo = myUserInfo;
	}

	@Override
	public String toString() {
		// Only the user info is printed; the amount is left out.
		return "DssCommandCheckRequest [myUserInfo=" + mUserInfo + "]";
	}
}

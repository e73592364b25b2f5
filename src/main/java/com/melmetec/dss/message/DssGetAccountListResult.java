/*
 * Result carrying a list of AccountInfo entries under type code 0x9003. The list is supplied at
 * construction and can be replaced with setAccountList.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.AccountInfo;

import java.util.List;

/**
 * 獲取所有用戶賬目的返回
 * 
 */
public class DssGetAccountListResult extends WiMessage {

	/**
	 * 返回所有的賬目列表
	 */
	private List<AccountInfo> mAccountList;

	/**
	 * @param account
	 */
	public DssGetAccountListResult(List<AccountInfo> account) {

		super(0x9003);

		// Holds the caller's list by reference, so later changes to it show up in getAccountList
		// and toString.
		mAccountList = account;

	}

	/**
	 * @return the accountList
	 */
	public List<AccountInfo> getAccountList() {
		return mAccountList;
	}

	/**
	 * @param account
	 *            the accountList to set
	 */
	public void setAccountList(List<AccountInfo> account) {
		mAccountList = account;
	}

	@Override
	public String toString() {
		return "DSSGetAccountListResult [accountList=" + mAccountList + "]";
	}

}

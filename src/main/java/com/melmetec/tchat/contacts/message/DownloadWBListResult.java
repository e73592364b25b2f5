/*
 * Carries a company's whitelist as WBUser groups, each pairing a type flag with a list of numeric
 * UAIds. userList is package-visible and null until set.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

/**
 * 下载企业白名单列表结果
 * 
 * 
 */
public class DownloadWBListResult extends WiMessage {

	ArrayList<WBUser> userList;

	public ArrayList<WBUser> getUserList() {
		return userList;
	}

	public void setUserList(ArrayList<WBUser> userList) {
		this.userList = userList;
	}

	public DownloadWBListResult() {
		// 268437811 is the whitelist request's 2355 plus 268435456.
		super(268437811);
	}

	/**
	 * 白名单用户信息
	 * 
	 */
	public static class WBUser {
		/**
		 * 特殊权限类型 白名单类型:1:白名单，0：非白名单
		 */
		int wbType;
		/**
		 * 企业用户的UAID列表
		 */
		ArrayList<Long> UAIdList;

		public ArrayList<Long> getUAIdList() {
			return UAIdList;
		}

		/**
		 * wbType is 0 unless set. Per its comment, 0 means not whitelisted, so a default WBUser
		 * reads as not whitelisted.
		 */
		public int getWbType() {
			return wbType;
		}

		public void setUAIdList(ArrayList<Long> uAIdList) {
			UAIdList = uAIdList;
		}

		public void setWbType(int wbType) {
			this.wbType = wbType;
		}

	}

}

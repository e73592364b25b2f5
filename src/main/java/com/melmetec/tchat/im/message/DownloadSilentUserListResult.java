package com.melmetec.tchat.im.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

/**
 * @Description：下载禁言用户列表的结果消息, the answer to DownloadSilentUserListRequest: the uaids
 * of the users whose messages are silenced in the request's company.
 */
public class DownloadSilentUserListResult extends WiMessage {

	/**
	 * Stays null until the server's answer sets it, so callers should check before iterating.
	 */
	private ArrayList<String> userIdList;

	/**
	 * Every instance carries this fixed type number. There is no constructor that takes a
	 * different one.
	 */
	public DownloadSilentUserListResult() {
		super(268436530);
	}

	public ArrayList<String> getUserIdList() {
		return userIdList;
	}

	/**
	 * The list is stored as given, so later changes by the caller show through this result.
	 */
	public void setUserIdList(ArrayList<String> userIdList) {
		this.userIdList = userIdList;
	}

	@Override
	public String toString() {
		return "";
	}
}

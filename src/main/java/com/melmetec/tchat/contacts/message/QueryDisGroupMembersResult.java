/*
 * Result message of type 0x1000160f, which is the members request's 0x160f plus 0x10000000. It
 * holds a member version and a list of DisOpList entries, and the no-argument constructor leaves
 * both unset for the setters to fill.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

/**
 * 查询讨论组成员返回 消息
 * 
 * @ClassName: QueryDisGroupMembersResult
 * 
 */
public class QueryDisGroupMembersResult extends WiMessage {

	/* 成员版本 */
	private long userVersion;

	/* 操作的用户列表 */
	private ArrayList<DisOpList> opList;

	public QueryDisGroupMembersResult() {
		super(0x1000160f); // 将收到的消息的类型转成消息类
	}

	public ArrayList<DisOpList> getOpList() {
		return opList;
	}

	public long getUserVersion() {
		return userVersion;
	}

	/**
	 * getgUserVersion and setgUserVersion are second names for the userVersion field.
	 */
	public long getgUserVersion() {
		return userVersion;
	}

	/**
	 * Keeps the caller's list reference, so later edits to that list show through getOpList.
	 */
	public void setOpList(ArrayList<DisOpList> opList) {
		this.opList = opList;
	}

	public void setUserVersion(long userVersion) {
		this.userVersion = userVersion;
	}

	public void setgUserVersion(long userVersion) {
		this.userVersion = userVersion;
	}

	@Override
	public String toString() {
		return "";
	}

}

/*
 * Pairs an operation type with the DisUserList entries of a discussion group invitation list.
 */
package com.melmetec.tchat.contacts.message;

import java.util.ArrayList;

/**
 * @Description:  讨论组邀请列表
 */

public class DisOpList {
	private int opType;
	private ArrayList<DisUserList> userList;
	public int getOpType() {
		return opType;
	}
	public ArrayList<DisUserList> getUserList() {
		return userList;
	}
	public void setOpType(int opType) {
		this.opType = opType;
	}
	
	public void setUserList(ArrayList<DisUserList> userList) {
		this.userList = userList;
	}
	/**
	 * Prints only opType; the user list is not shown.
	 */
	@Override
	public String toString() {
		return "DisOpList [opType=" + opType + "]";
	}

}

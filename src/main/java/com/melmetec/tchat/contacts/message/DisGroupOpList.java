/*
 * Pairs an operation type with a list of GroupListInfo entries for a discussion group member
 * operation.
 */
package com.melmetec.tchat.contacts.message;

import java.util.ArrayList;

/**
 * @Description: 讨论组成员操作列表
 */

public class DisGroupOpList {
	private int opType;
	
	private ArrayList<GroupListInfo> groupList;

	public ArrayList<GroupListInfo> getGroupList() {
		return groupList;
	}

	public int getOpType() {
		return opType;
	}

	public void setGroupList(ArrayList<GroupListInfo> groupList) {
		this.groupList = groupList;
	}

	public void setOpType(int opType) {
		this.opType = opType;
	}

	/**
	 * Calls groupList.size(), so setGroupList must have stored a non-null list first or this
	 * throws NullPointerException.
	 */
	@Override
	public String toString() {
		return "DisGroupOpList [opType=" + opType + ", groupList.size="
				+ groupList.size() + "]";
	}

}

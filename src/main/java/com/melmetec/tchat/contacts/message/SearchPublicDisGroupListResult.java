/*
 * Holds the reply to a public discussion-group search, which is a list of GroupListInfo on top of
 * a WiMessage with a fixed code.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class SearchPublicDisGroupListResult extends WiMessage {
	
	/**讨论组列表*/
	private ArrayList<GroupListInfo> groupList ;
	
	public SearchPublicDisGroupListResult(){
		super(268441106);
	}


	/**
	 * Returns null until setGroupList is called, and then returns the same list object that was
	 * passed in.
	 */
	public ArrayList<GroupListInfo> getGroupList() {
		return groupList;
	}

	public void setGroupList(ArrayList<GroupListInfo> groupList) {
		this.groupList = groupList;
	}


	@Override
	public String toString() {
		return "SearchPublicDisGroupListResult [groupList=" + groupList + "]";
	}
	
}

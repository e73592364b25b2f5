/*
 * Holds the group and member version numbers for a member-name change. The no-argument constructor
 * passes code 268441096 to WiMessage, and both versions stay 0 until they are set.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/** 
* @ClassName: ModifyDisGroupMemberCardResult 
* @Description: 群组昵称结果
*/
public class ModifyDisGroupMemberCardResult extends WiMessage {
	
	private int groupVersion;
	
	private int userVersion;
	
	
	public ModifyDisGroupMemberCardResult() {
		super(268441096);
	}
	
	public int getGroupVersion() {
		return groupVersion;
	}
	
	public int getUserVersion() {
		return userVersion;
	}

	/**
	 * Alias of getUserVersion; setgUserVersion and setUserVersion write the same field, which
	 * toString prints as gUserVersion.
	 */
	public int getgUserVersion() {
		return userVersion;
	}
	
	public void setGroupVersion(int groupVersion) {
		this.groupVersion = groupVersion;
	}

	public void setUserVersion(int userVersion) {
		this.userVersion = userVersion;
	}

	public void setgUserVersion(int userVersion) {
		this.userVersion = userVersion;
	}

	@Override
	public String toString() {
		return "ModifyDisGroupMemberCardResult [groupVersion=" + groupVersion
				+ ", gUserVersion=" + userVersion + "]";
	}

}

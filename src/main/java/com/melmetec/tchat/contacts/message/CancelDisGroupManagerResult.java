/*
 * Result message with code 268441100 carrying two int version numbers, one for the group and one
 * for its member list; both are 0 until set.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class CancelDisGroupManagerResult extends WiMessage {

	private int groupVersion;// 当前群版本信息;
	private int userVersion;// 当前群成员版本信息;
	
	public CancelDisGroupManagerResult() {
		super(268441100);
	}

	public int getGroupVersion() {
		return groupVersion;
	}

	public int getUserVersion() {
		return userVersion;
	}
	
	/**
	 * getgUserVersion and setgUserVersion are second names for userVersion and read or write the
	 * same field.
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

	public void setgUserVersion(int gUserVersion) {
		this.userVersion = gUserVersion;
	}

	@Override
	public String toString() {
		return "CancelDisGroupManagerResult []";
	}
	
	
	
}

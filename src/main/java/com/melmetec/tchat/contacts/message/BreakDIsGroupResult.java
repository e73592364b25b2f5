/*
 * Result message with code 268441101 carrying one int, the group's current version number, which
 * is 0 until setGroupVersion is called.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class BreakDIsGroupResult extends WiMessage {
	int groupVersion;// 群当前版本号;
	
	public BreakDIsGroupResult() {
		super(268441101);
	}

	public int getGroupVersion() {
		return groupVersion;
	}

	public void setGroupVersion(int groupVersion) {
		this.groupVersion = groupVersion;
	}

	@Override
	public String toString() {
		return "BreakDIsGroupResult [groupVersion=" + groupVersion + "]";
	}

	
	
}

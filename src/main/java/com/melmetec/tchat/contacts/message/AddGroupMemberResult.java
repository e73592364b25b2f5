/*
 * Result message carrying a single groupVersion integer, which reads 0 until setGroupVersion is
 * called.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 添加分组成员响应消息
 *
 */
public class AddGroupMemberResult extends WiMessage {
	
	/**
	 * Primitive, so an unset value cannot be told apart from a real version 0.
	 */
	private int groupVersion;

	public AddGroupMemberResult() {
		super(268437250);
	}

	public int getGroupVersion() {
		return groupVersion;
	}

	public void setGroupVersion(int groupVersion) {
		this.groupVersion = groupVersion;
	}

	@Override
	public String toString() {
		return "AddGroupMemberResult [groupVersion=" + groupVersion + "]";
	}
	
	
}

/*
 * Request message of type 0x1606 for leaving a discussion group. The group id comes from the
 * constructor and the user id from Base.getCurrentUserUaid() at construction. Both fields have two
 * accessor pairs (getGroupId/getgId and getUserId/getUAId) that read and write the same field.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

/**
 * 退出讨论组 请求 消息
 * 
 * @ClassName: QuitDisGroupRequest
 * 
 */
public class QuitDisGroupRequest extends WiMessage {

	/* 讨论组Id */
	private String groupId;

	/* 用户Id */
	private String userId;

	public QuitDisGroupRequest(String groupId) {
		super(0x1606); // 对应TChat系统消息的类型

		this.userId = Base.getCurrentUserUaid();
		this.groupId = groupId;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getUAId() {
		return userId;
	}

	public String getUserId() {
		return userId;
	}

	public String getgId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setUAId(String userId) {
		this.userId = userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setgId(String groupId) {
		this.groupId = groupId;
	}

	@Override
	public String toString() {
		// Fixed text with no field values.
		return "QuitDisGroupRequest []";
	}

}

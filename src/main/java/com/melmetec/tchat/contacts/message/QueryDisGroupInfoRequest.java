/*
 * Request message of type 0x160e asking for one discussion group's details. It carries the group
 * id passed to the constructor, the current user's id and a meeting-type flag.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

/**
 * 查询多人讨论组资料 请求 消息
 * 
 * @ClassName: QueryDisGroupInfoRequest
 * 
 */
public class QueryDisGroupInfoRequest extends WiMessage {
	/**
	 * Read from Base.getCurrentUserUaid() when the object is created, so it stays fixed after that
	 * unless setUAId replaces it.
	 */
	private String userId = Base.getCurrentUserUaid();
	private String groupId;
	/* 1表示多人对讲 */
	private int fromMeetingType = 1;

	public QueryDisGroupInfoRequest(String groupId) {
		super(0x160e); // 对应TChat系统消息的类型
		this.groupId = groupId;
	}

	public int getFromMeetingType() {
		return fromMeetingType;
	}

	/**
	 * getUAId and getgId expose userId and groupId under these shorter names.
	 */
	public String getUAId() {
		return userId;
	}

	public String getgId() {
		return groupId;
	}

	public void setFromMeetingType(int fromMeetingType) {
		this.fromMeetingType = fromMeetingType;
	}

	public void setUAId(String userId) {
		this.userId = userId;
	}

	public void setgId(String groupId) {
		this.groupId = groupId;
	}

	@Override
	public String toString() {
		return "";
	}

}

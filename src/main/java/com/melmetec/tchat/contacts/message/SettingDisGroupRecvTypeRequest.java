/*
 * Builds a request that sets how the current user receives messages from a discussion group. It
 * carries the user ID, the group ID and an int message type on a WiMessage with a fixed code.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

public class SettingDisGroupRecvTypeRequest extends WiMessage{
	/**用户ID*/
	private String userId = Base.getCurrentUserUaid();
	/**讨论组ID*/
	private String groupId;
	/**讨论组消息类型*/
	private int messageType;
	
	/**
	 * userId has already been filled by its initializer, after the WiMessage constructor runs, by
	 * the time this body stores groupId and messageType.
	 */
	public SettingDisGroupRecvTypeRequest(String groupId, int messageType){
		super(5642);
		this.groupId = groupId;
		this.messageType = messageType;
	}
	
	/**
	 * The UAId and UserId names share the userId field, and the GroupId and gId names share
	 * groupId.
	 */
	public String getUAId() {
		return userId;
	}
	public void setUAId(String userId) {
		this.userId = userId;
	}
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public int getMessageType() {
		return messageType;
	}
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
	
	/**
	 * The g-prefixed accessors, gId and gMsgType, reach the same groupId and messageType fields as
	 * the plain ones, so a value set under either name is read back under both.
	 */
	public String getgId() {
		return groupId;
	}
	public void setgId(String gId) {
		this.groupId = gId;
	}
	/** 
	 * 更改讨论组消息类型<br>
	 * 
	 * @param msgTp <br/>
	 *            新的讨论组消息类型<br/>
	 */
	public void setgMsgType(int msgTp) {
		this.messageType = msgTp;
	}
	
	/** 
	 * 获取讨论组消息类型<br>
	 * 
	 */
	public int getgMsgType() {
		return messageType;
	}

	@Override
	public String toString() {
		return "SettingDisGroupRecvTypeRequest []";
	}
}

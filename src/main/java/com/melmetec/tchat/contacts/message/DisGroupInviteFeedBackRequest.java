/*
 * Builds the reply a user sends when invited into a discussion group: the group id, whether the
 * user joins or leaves, and a reason, sent under the current user's id read at construction with
 * code 5636. Several fields have two accessor names each, and both names read and write the same
 * field.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

/**
 * @Description: 讨论组成员是否同意加入群
 */

public class DisGroupInviteFeedBackRequest extends WiMessage {
	private String userId;       //用户uaid
	private String groupId;            //群ID
	private int joinStatus;          //0：退群 1：入群
	private String reason;           //加入的原因,如果不加入,需要发送退群会同时发过来拒绝原因,发送方读取TCLVChatMsg和TCLVCallResult的called属性两个字段
	
	public DisGroupInviteFeedBackRequest(String groupId, int joinStatus, String reason) {
		super(5636);
		this.userId = Base.getCurrentUserUaid();
		
		this.groupId = groupId;
		this.joinStatus = joinStatus;
		this.reason = reason;
	}
	
	public String getGroupId() {
		return groupId;
	}
	/**
	 * getIsJoin and getJoinStatus return the same field, as do setIsJoin and setJoinStatus; a
	 * change made through one is visible through the other.
	 */
	public int getIsJoin() {
		return joinStatus;
	}
	public int getJoinStatus() {
		return joinStatus;
	}
	
	public String getReason() {
		return reason;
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
	public void setIsJoin(int joinStatus) {
		this.joinStatus = joinStatus;
	}
	public void setJoinStatus(int joinStatus) {
		this.joinStatus = joinStatus;
	}
	
	public void setReason(String reason) {
		this.reason = reason;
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
	
	/**
	 * Prints no field values.
	 */
	@Override
	public String toString() {
		return "DisGroupInviteFeedBackRequest []";
	}

}

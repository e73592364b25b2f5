/*
 * Builds a request that renames a group. It carries the current user as the business account, the
 * target group ID and the new name, on a WiMessage with a fixed code.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

public class UpdateGroupRequest extends WiMessage{

	/** 业务账号 */
	private String bizMateId = Base.getCurrentUserUaid();

	/** 目标群组ID */
	private String targetGroupId;

	/** 新名称 */
	private String newGroupName;

	/**
	 * bizMateId is set by its field initializer after super(562) returns, and this body stores
	 * only the group ID and the name.
	 */
	public UpdateGroupRequest(String targetGroupId, String newGroupName) {
		super(562);
		this.targetGroupId = targetGroupId;
		this.newGroupName = newGroupName;
	}

	public String getTargetGroupId() {
		return targetGroupId;
	}

	public String getNewGroupName() {
		return newGroupName;
	}

	public void setTargetGroupId(String targetGroupId) {
		this.targetGroupId = targetGroupId;
	}

	public void setNewGroupName(String newGroupName) {
		this.newGroupName = newGroupName;
	}

	public String getBizMateId() {
		return bizMateId;
	}

	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}
}

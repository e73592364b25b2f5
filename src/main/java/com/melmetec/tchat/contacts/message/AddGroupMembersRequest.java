/*
 * Request naming a target group and a list of member ids, with bizMateId read from
 * Base.getCurrentUserUaid() at construction. The list is kept by reference, not copied.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

import java.util.List;

public class AddGroupMembersRequest extends WiMessage {
	private String bizMateId = Base.getCurrentUserUaid();

	private String targetGroupId;

	/**
	 * May be null or empty; nothing here checks it.
	 */
	private List<String> targetBizMateIdList;

	public AddGroupMembersRequest(String targetGroupId, List<String> targetBizMateIdList) {
		super(553);
		this.targetGroupId = targetGroupId;
		this.targetBizMateIdList = targetBizMateIdList;
	}

	public String getBizMateId() {
		return bizMateId;
	}

	public List<String> getTargetBizMateIdList() {
		return targetBizMateIdList;
	}

	public String getTargetGroupId() {
		return targetGroupId;
	}

	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}

	public void setTargetBizMateIdList(List<String> targetbizMateIdList) {
		this.targetBizMateIdList = targetbizMateIdList;
	}

	public void setTargetGroupId(String targetGroupId) {
		this.targetGroupId = targetGroupId;
	}

}

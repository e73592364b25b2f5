/*
 * Request message, sent with type code 561, asking to remove several members from one group. The
 * constructor takes only the group id and the member ids and fills the sender id from
 * Base.getCurrentUserUaid(). Setters can replace any field afterwards.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

import java.util.List;

public class RemoveGroupMembersRequest extends WiMessage {
	/**
	 * Holds the current user's id as read in the constructor, separate from the ids in
	 * targetBizMateIdList.
	 */
	private String bizMateId;
	private String targetGroupId;
	private List<String> targetBizMateIdList;

	public RemoveGroupMembersRequest(String targetGroupId,
			List<String> targetBizMateIdList) {
		super(561);
		this.bizMateId = Base.getCurrentUserUaid();
		this.targetGroupId = targetGroupId;
		// Stored by reference, not copied, so later edits to the caller's list change what this
		// request carries.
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

	public void setTargetBizMateIdList(List<String> targetBizMateIdList) {
		this.targetBizMateIdList = targetBizMateIdList;
	}

	public void setTargetGroupId(String targetGroupId) {
		this.targetGroupId = targetGroupId;
	}

}

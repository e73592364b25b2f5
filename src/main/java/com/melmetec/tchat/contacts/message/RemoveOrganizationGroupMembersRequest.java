/*
 * Request message with type code 532 that removes a list of organization members from a group
 * belonging to that organization. It has the same shape as RemoveGroupMembersRequest plus an
 * organization id. The acting user's id comes from Base.getCurrentUserUaid() at construction, and
 * the caller supplies the other three values.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

import java.util.List;

public class RemoveOrganizationGroupMembersRequest extends WiMessage{

	/**
	 * The current user's id as read in the constructor, distinct from the ids being removed.
	 */
	private String bizMateId;
	private String orgId;
	/** 群ID */
	private String targetGroupId;
	private List<String> targetBizMateIdList;
	/**
	 * @param orgId
	 *            组织的ID
	 * @param targetGroupId
	 *            群ID
	 * @param targetBizMateIdList
	 *            被踢出的组织成员ID列表
	 */
	public RemoveOrganizationGroupMembersRequest(String orgId,
			String targetGroupId, List<String> targetBizMateIdList) {
		super(532);
		this.bizMateId = Base.getCurrentUserUaid();
		this.orgId = orgId;
		this.targetGroupId = targetGroupId;
		// The list is shared with the caller, not copied, so changes made through either reference
		// are seen by both.
		this.targetBizMateIdList = targetBizMateIdList;
	}
	
	public String getBizMateId() {
		return bizMateId;
	}
	public String getOrgId() {
		return orgId;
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
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public void setTargetBizMateIdList(List<String> targetBizMateIdList) {
		this.targetBizMateIdList = targetBizMateIdList;
	}
	
	public void setTargetGroupId(String targetGroupId) {
		this.targetGroupId = targetGroupId;
	}
}

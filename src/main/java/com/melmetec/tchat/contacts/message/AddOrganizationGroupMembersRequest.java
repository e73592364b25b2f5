/*
 * Request scoped by orgId that carries targetGroupId and a list of member ids, plus bizMateId read
 * from Base.getCurrentUserUaid() at construction. Both the constructor and the setter store the
 * list reference as given.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

import java.util.List;

public class AddOrganizationGroupMembersRequest extends WiMessage {
	private String bizMateId = Base.getCurrentUserUaid();

	private String orgId;

	private String targetGroupId;

	/**
	 * Neither copied nor checked, so a null or empty list is stored as is.
	 */
	private List<String> targetBizMateIdList;

	public AddOrganizationGroupMembersRequest(String orgId, String targetGroupId, List<String> targetBizMateIdList) {
		super(526);
		this.orgId = orgId;
		this.targetGroupId = targetGroupId;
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

	public void setTargetBizMateIdList(List<String> targetbizMateIdList) {
		this.targetBizMateIdList = targetbizMateIdList;
	}

	public void setTargetGroupId(String targetGroupId) {
		this.targetGroupId = targetGroupId;
	}

}

/*
 * Carries an organization id, a target group id and a new group name as a WiMessage built with
 * code 533.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

public class UpdateOrganizationGroupRequest extends WiMessage {

	private String bizMateId;
	private String orgId;
	private String targetGroupId;
	private String newGroupName;

	public UpdateOrganizationGroupRequest(String orgId, String targetGroupId, String newGroupName) {
		super(533);
		// The sender id is not a parameter: it is read from Base.getCurrentUserUaid() when the
		// request is built, and setBizMateId can replace it afterwards.
		this.bizMateId = Base.getCurrentUserUaid();
		this.orgId = orgId;
		this.targetGroupId = targetGroupId;
		this.newGroupName = newGroupName;
	}

	public String getBizMateId() {
		return bizMateId;
	}

	public String getNewGroupName() {
		return newGroupName;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getTargetGroupId() {
		return targetGroupId;
	}

	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}

	public void setNewGroupName(String newGroupName) {
		this.newGroupName = newGroupName;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setTargetGroupId(String targetGroupId) {
		this.targetGroupId = targetGroupId;
	}

}

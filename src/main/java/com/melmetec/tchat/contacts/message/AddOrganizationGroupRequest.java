/*
 * Carries, under message code 525, an organization ID, the current user's ID and the name for a
 * new group in that organization.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

public class AddOrganizationGroupRequest extends WiMessage{
	
	private String orgId;
	private String bizMateId;				// 业务ID
	private String newOrganizationGroupName;	// 新创建的分组名称

	public AddOrganizationGroupRequest(String orgId, String newOrganizationGroupName) {
		super(525);
		this.orgId = orgId;
		// The sender ID is read from Base.getCurrentUserUaid() once, at construction, so it
		// reflects whoever is logged in then; setBizMateId can replace it.
		this.bizMateId = Base.getCurrentUserUaid();
		this.newOrganizationGroupName = newOrganizationGroupName;
	}

	public String getBizMateId() {
		return bizMateId;
	}
	public String getNewOrganizationGroupName() {
		return newOrganizationGroupName;
	}
	public String getOrgId() {
		return orgId;
	}

	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}
	public void setNewOrganizationGroupName(String newOrganizationGroupName) {
		this.newOrganizationGroupName = newOrganizationGroupName;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	
}

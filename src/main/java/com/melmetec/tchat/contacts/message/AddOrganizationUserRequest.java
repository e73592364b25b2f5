/*
 * Request message with code 536 that names an organization, two user IDs and a real name for
 * adding a user to that organization. The phone number is not a parameter; it is taken from the
 * current session.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

public class AddOrganizationUserRequest extends WiMessage{
	
	private String orgId;			// 机构ID
	private String bizMateId;		// BizmateID
	private String targetBizMateId;	// 目标机构BizMateID
	private String name;			// 真实姓名
	private String phone;			// 手机号

	public AddOrganizationUserRequest(String orgId,String bizMateId,String targetBizMateId,String name) {
		super(536);
		this.orgId = orgId;
		this.bizMateId = bizMateId;
		this.targetBizMateId = targetBizMateId;
		this.name = name;
		// The phone comes from Base.getCurrentUserPhone(), the logged-in user's number, not from
		// the person given as name; call setPhone afterwards if a different number must be sent.
		this.phone = Base.getCurrentUserPhone();
	}

	public String getBizMateId() {
		return bizMateId;
	}

	public String getName() {
		return name;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getPhone() {
		return phone;
	}

	public String getTargetBizMateId() {
		return targetBizMateId;
	}

	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setTargetBizMateId(String targetBizMateId) {
		this.targetBizMateId = targetBizMateId;
	}
}

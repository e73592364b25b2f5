/*
 * Request message with type code 523 that removes a list of members from one department of an
 * organization. The constructor takes the organization id, the target department id and the member
 * ids, and fills the acting user's id from Base.getCurrentUserUaid().
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

import java.util.List;

/**
 * 
 * 删除组织部门成员请求
 * 
 */
public class RemoveMembersRequest extends WiMessage {
	private String bizMateId;
	private String orgId;
	private String targetDeptId;
	private List<String> targetBizMateIdList;

	public RemoveMembersRequest(String orgId, String targetDeptId,
			List<String> targetBizMateIdList) {
		super(523);
		// Read once here and never re-read, so it only changes later through setBizMateId.
		this.bizMateId = Base.getCurrentUserUaid();
		this.orgId = orgId;
		this.targetDeptId = targetDeptId;
		// Kept by reference, so a caller that keeps editing its list after construction changes
		// this request too.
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

	public String getTargetDeptId() {
		return targetDeptId;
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

	public void setTargetDeptId(String targetDeptId) {
		this.targetDeptId = targetDeptId;
	}

}

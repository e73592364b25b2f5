/*
 * Builds a request that renames a department within an organization. It carries the current user
 * as the business account, the organization ID, the target department ID and the new name, on a
 * WiMessage with a fixed code.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

public class UpdateDepartmentRequest extends WiMessage{

	/** 业务账号 */
	private String bizMateId = Base.getCurrentUserUaid();

	/** 组织ID */
	private String orgId;

	/** 目标部门ID */
	private String targetDeptId;

	/** 新名称 */
	private String newDeptName;

	/**
	 * bizMateId has already been filled by its initializer, right after super(524) returns. This
	 * body only stores the three arguments as they are given.
	 */
	public UpdateDepartmentRequest(String orgId, String targetDeptId, String newDeptName) {
		super(524);
		this.orgId = orgId;
		this.targetDeptId = targetDeptId;
		this.newDeptName = newDeptName;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getTargetDeptId() {
		return targetDeptId;
	}

	public String getNewDeptName() {
		return newDeptName;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setTargetDeptId(String targetDeptId) {
		this.targetDeptId = targetDeptId;
	}

	public void setNewDeptName(String newDeptName) {
		this.newDeptName = newDeptName;
	}

	public String getBizMateId() {
		return bizMateId;
	}

	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}

}

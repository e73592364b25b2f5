/*
 * Request carrying orgId, targetDeptId and newDeptName from the constructor, plus bizMateId taken
 * from Base.getCurrentUserUaid() when the object is built. Setters can replace any field
 * afterward.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

/**
 * 增加部门 请求参数类
 * 
 * 
 */
public class AddDepartmentRequest extends WiMessage {

	/**
	 * Initialized after super(514) returns. It is not a constructor argument, so use setBizMateId
	 * to send a different id.
	 */
	private String bizMateId = Base.getCurrentUserUaid();
	private String orgId;
	private String targetDeptId;
	private String newDeptName;

	public AddDepartmentRequest(String orgId, String targetDeptId, String newDeptName) {

		super(514);
		this.orgId = orgId;
		this.targetDeptId = targetDeptId;
		this.newDeptName = newDeptName;
	}

	public String getBizMateId() {
		return bizMateId;
	}

	public String getNewDeptName() {
		return newDeptName;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getTargetDeptId() {
		return targetDeptId;
	}

	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}

	public void setNewDeptName(String newDeptName) {
		this.newDeptName = newDeptName;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setTargetDeptId(String targetDeptId) {
		this.targetDeptId = targetDeptId;
	}

}

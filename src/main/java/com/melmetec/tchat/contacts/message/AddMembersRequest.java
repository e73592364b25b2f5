/*
 * Request carrying orgId, targetDeptId and a list of member ids, plus bizMateId read from
 * Base.getCurrentUserUaid() at construction. The three target values come from the constructor.
 * The list is held by reference, so edits the caller makes afterward change what this request
 * carries.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

import java.util.List;

/**
 * 添加组织员工 -- 请求消息实体<br/>
 *
 */
public class AddMembersRequest extends WiMessage {

	/**
	 * Initialized after the WiMessage constructor with 515 returns; use setBizMateId to send a
	 * different id.
	 */
	private String bizMateId = Base.getCurrentUserUaid();
	private String orgId;
	private String targetDeptId;
	private List<String> targetBizMateIdList;

	public AddMembersRequest(String orgId, String targetDeptId, List<String> targetBizMateIdList) {
		super(515);
		this.orgId = orgId;
		this.targetDeptId = targetDeptId;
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

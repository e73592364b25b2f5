/*
 * Builds a request that hands over work within an organization. It carries the organization ID, a
 * business account and the list of person IDs whose work is handed over, and passes a fixed code
 * to WiMessage.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

/**
 * 设置用户交接工作
 */
public class SetJobSwapRequest extends WiMessage{
	//组织ID
	private String orgId;
	//业务账号
	private String bizMateId;
	//要交接工作的人员集合
	private List<String> handoverIds;
	
	public SetJobSwapRequest(String orgId, String bizMateId, List<String> handoverIds) {
		super(1580);
		this.orgId = orgId;
		this.bizMateId = bizMateId;
		// The list is stored by reference, so later changes the caller makes to it show up in this
		// request.
		this.handoverIds = handoverIds;
	}
	
	public String getOrgId() {
		return orgId;
	}
	
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	
	public String getBizMateId() {
		return bizMateId;
	}
	
	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}
	
	public List<String> getHandoverIds() {
		return handoverIds;
	}
	
	public void setHandoverIds(List<String> handoverIds) {
		this.handoverIds = handoverIds;
	}
}

/*
 * Request message for the users of one organization, filtered by account status and optionally by
 * a list of employee ids. It passes 0x674 to WiMessage, and GetDepartUserResult uses the same
 * value plus 0x10000000.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

public class GetDepartUserRequest extends WiMessage 
{
	/** 已离职的状态*/
	public final static String RESIGNED = "RESIGNED";
	/** 活跃的状态*/
	public final static String ACTIVATED = "ACTIVATED";
	/** 组织ID*/
	private String orgId;
	/** 用户账号状态 RESIGNED = "RESIGNED";ACTIVATED = "ACTIVATED", 已离职 RESIGNED = "RESIGNED" 和活跃的 ACTIVATED = "ACTIVATED"*/
	private String active = RESIGNED;
	/** 业务员UA集合*/
	private List<String> bizMateIds;
	/**
	 * Leaves orgId and bizMateIds null; callers set them after construction.
	 */
	public GetDepartUserRequest() 
	{
		super(0x674);
	}
	public String getActive() {
		return active;
	}
	public List<String> getBizMateIds() {
		return bizMateIds;
	}
	public String getOrgId() {
		return orgId;
	}
	/**
	 * active starts as RESIGNED, so a request for current staff must call setActive(ACTIVATED)
	 * before it is sent.
	 */
	public void setActive(String active) {
		this.active = active;
	}
	public void setBizMateIds(List<String> bizMateIds) {
		this.bizMateIds = bizMateIds;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	@Override
	public String toString() 
	{
		StringBuilder sb = new StringBuilder();
		return sb.toString();
	}
}

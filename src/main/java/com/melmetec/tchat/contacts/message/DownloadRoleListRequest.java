/*
 * Request for the roles and role groups seen from one company. The constructor stores the same
 * company id as both orgId and targetOrgId and takes the current user's UAId as bizMateId.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

public class DownloadRoleListRequest extends WiMessage
{
	/***
	 * 用户所属企业
	 */
	private String orgId;
	/***
	 * 目标机构
	 */
	private String targetOrgId;
	/***
	 * 用户ID
	 */
	private String bizMateId;

	public DownloadRoleListRequest(String cpyId)
	{
		super(519);
		this.orgId = cpyId;
		this.targetOrgId = cpyId;
		this.bizMateId = Base.getCurrentUserUaid();
	}

	public String getBizMateId()
	{
		return bizMateId;
	}

	/**
	 * getCpyId and getOrgId read the same field, as do getUAId and getBizMateId, so the paired
	 * names are interchangeable.
	 */
	public String getCpyId() { return orgId;}

	public String getOrgId() { return orgId;}

	public String getTargetOrgId()
	{
		return targetOrgId;
	}

	public String getUAId()
	{
		return bizMateId;
	}

	public void setBizMateId(String bizMateId)
	{
		this.bizMateId = bizMateId;
	}

	/**
	 * Changes orgId only; targetOrgId keeps the constructor's value until setTargetOrgId is
	 * called.
	 */
	public void setCpyId(String cpyId)
	{
		this.orgId = cpyId;
	}

	public void setOrgId(String orgId) { this.orgId = orgId;}

	public void setTargetOrgId(String targetOrgId)
	{
		this.targetOrgId = targetOrgId;
	}

	public void setUAId(String uAId)
	{
		this.bizMateId = uAId;
	}

	@Override
	public String toString()
	{
		return "";
	}
}

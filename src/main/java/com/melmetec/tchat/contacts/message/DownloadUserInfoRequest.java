/*
 * Request for one user's profile in a company, storing the company id as orgId and the target UAId
 * as bizMateId.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 下载用户资料的请求
 *
 */
public class DownloadUserInfoRequest extends WiMessage
{
	private String orgId;// 企业ID
	private String bizMateId;// UAId值

	public DownloadUserInfoRequest(String cpyId, String uaId)
	{
		super(1043);
		this.orgId = cpyId;
		this.bizMateId = uaId;
	}

	/**
	 * The Cpy and DlUAId accessor names map to orgId and bizMateId respectively.
	 */
	public String getCpyId()
	{
	    return orgId;
	}

	public String getDlUAId()
	{
		return bizMateId;
	}

	public void setCpyId(String orgId)
	{
		this.orgId = orgId;
	}

	public void setDlUAId(String bizMateId)
	{
		this.bizMateId = bizMateId;
	}

	@Override
	public String toString()
	{
		return "";
	}
}

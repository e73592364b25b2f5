/*
 * Request for one organisation's address book, holding a company id, an organisation id, the
 * current user's UAId and login parameters. UAId is read by the field initializer and lgParam in
 * the constructor body, each once per instance.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class DownloadOrgAddressRequest extends WiMessage
{
	private String cpyId;
	private String orgId;
	private String UAId = Base.getCurrentUserUaid();
	private LoginParam lgParam;

	public DownloadOrgAddressRequest(String cpyId,String orgId)
	{
		super(1041);
		this.cpyId=cpyId;
		this.orgId=orgId;
		lgParam=LoginParam.getLoginParam();
	}


	public String getCpyId() {
		return cpyId;
	}

	public LoginParam getLgParam()
	{
		return lgParam;
	}

	public String getOrgId()
	{
		return orgId;
	}

	public String getUAId()
	{
		return UAId;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}
	public void setLgParam(LoginParam lgParam)
	{
		this.lgParam = lgParam;
	}

	public void setOrgId(String orgId)
	{
		this.orgId = orgId;
	}

	public void setUAId(String uAId)
	{
		UAId = uAId;
	}

	@Override
	public String toString()
	{

		// Only orgId appears in the text, so logs do not show cpyId, UAId or the login parameters.
		return "DownloadContactBookListByOrgIdRequest [" + ", orgId=" + orgId + "]";
	}
}

/*
 * Request for a company's whitelist, capturing the company id, the current user's UAId and the
 * login parameters in the constructor.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * 下载企业白名单列表请求
 * 
 */
public class DownloadWBListRequest extends WiMessage {

	/**
	 * The fields are declared below the constructor but have no initializers, so the assignments
	 * here are their values at construction.
	 */
	public DownloadWBListRequest(String cpyId) {
		super(2355);
		this.cpyId = cpyId;
		this.UAId = Base.getCurrentUserUaid();
		this.lgParam = LoginParam.getLoginParam();
	}

	private String UAId;

	private LoginParam lgParam;
	private String cpyId;

	public String getCpyId()
	{
		return cpyId;
	}

	public LoginParam getLgParam()
	{
		return lgParam;
	}

	public String getUAId()
	{
		return UAId;
	}

	public void setCpyId(String cpyId)
	{
		this.cpyId = cpyId;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

}

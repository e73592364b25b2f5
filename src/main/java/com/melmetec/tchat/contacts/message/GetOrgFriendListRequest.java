/*
 * Request message for the member list of an organization. The constructor captures the current
 * user's id from Base and the login parameters from LoginParam, and cpyId starts as "-1".
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
  * @doc  获取组织成员列表请求包 */
public class GetOrgFriendListRequest extends WiMessage {
	/** 组织ID*/
	private String orgId;
	/** 用户UAID*/
	private String UAId; 
	/**登录参数*/
	private LoginParam lgParam ;
	/**企业背景 = -1 */
	private String cpyId ="-1";

	/**
	 * orgId is left null here; setOrgId must supply the target organization.
	 */
	public GetOrgFriendListRequest(){
		super(0x1703);
		UAId = Base.getCurrentUserUaid();
		lgParam = LoginParam.getLoginParam();
	}

	public String getCpyId() {
		return cpyId;
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getUAId() {
		return UAId;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	/**
	 * Sets the organization that toString prints.
	 */
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	@Override
	public String toString() {
		return "GetOrgFriendListRequest [" + ", orgId=" + orgId  + "]";
	}

}

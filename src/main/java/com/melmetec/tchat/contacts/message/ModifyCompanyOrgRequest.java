/*
 * Request to modify one organization unit of a company. It carries the company id and the OrgInfor
 * to apply, with the sender's id and login session read once, when the object is created.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * 修改企业部门请求协议
 * */
public class ModifyCompanyOrgRequest extends WiMessage {

	/**
	 * 发起人UAID
	 */
	private String UAId=Base.getCurrentUserUaid();
	/**
	 * 发起人登录会话信息
	 */
	private LoginParam lgParam=LoginParam.getLoginParam();
	/**
	 * 企业ID
	 */
	private String cpyId;
	
	/**
	 * 机构信息
	 */
	private OrgInfor orgInfo;

	/**
	 * Both arguments are stored as given, with no null checks.
	 */
	public ModifyCompanyOrgRequest(String cpyId, OrgInfor orgInfo) {
		super(2327);
		this.orgInfo = orgInfo;
		this.cpyId = cpyId;
	}

	public String getCpyId() {
		return cpyId;
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public OrgInfor getOrgInfo() {
		return orgInfo;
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

	public void setOrgInfo(OrgInfor orgInfo) {
		this.orgInfo = orgInfo;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}
	
	@Override
	public String toString() {
		// Shows only orgInfo, not the ids or the session.
		return "ModifyCompanyOrgRequest [" + ", orgInfo="
				+ orgInfo + "]";
	}
	
}

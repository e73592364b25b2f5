/*
 * Request message carrying a company id plus the current user's UAId and login parameters. Both
 * are read once, by field initializers when the object is built, so a later change of user is not
 * reflected unless setUAId or setLgParam is called.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * 普通用户下载该用户的机构管理权限信息消息. 查询用户在多个企业下，对各个部门是否有管理权限
 * 
 */
public class DownloadMgrCpyOrgListRequest extends WiMessage {

	private String UAId = Base.getCurrentUserUaid();
	private LoginParam lgParam = LoginParam.getLoginParam();
	
	private String cpyId; 

	public DownloadMgrCpyOrgListRequest(String cpyId) {
		super(2310);
		this.cpyId = cpyId;
	}

	public String getCpyId() {
		return cpyId;
	}

	public LoginParam getLgParam() {
		return lgParam;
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

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	@Override
	public String toString() {
		return "DownloadMgrCpyOrgListRequest []";
	}
 
}

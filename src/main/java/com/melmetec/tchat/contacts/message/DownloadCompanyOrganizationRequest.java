/*
 * Asks, under message code 0x409, for a company's organization data given the version the caller
 * holds in lOrgVersion. The reply is DownloadCompanyOrganizationResult, carrying OrgListInfo under
 * 0x10000409.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class DownloadCompanyOrganizationRequest extends WiMessage{
	
	public DownloadCompanyOrganizationRequest(String cpyId , int lOrgVersion) {
		super(0x409);
		this.cpyId = cpyId;
		this.lOrgVersion = lOrgVersion;
		lgParam = LoginParam.getLoginParam();
	}
	private String cpyId;
	private int lOrgVersion;
	/**
	 * This field initializer runs before the constructor body, so the current user's id is
	 * captured at construction, just as in the sibling requests.
	 */
	private String UAId = Base.getCurrentUserUaid();
	private LoginParam lgParam;
	public String getCpyId() {
		return cpyId;
	}
	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}
	public int getlOrgVersion() {
		return lOrgVersion;
	}
	public void setlOrgVersion(int lOrgVersion) {
		this.lOrgVersion = lOrgVersion;
	}
	public String getUAId() {
		return UAId;
	}
	public void setUAId(String uAId) {
		UAId = uAId;
	}
	public LoginParam getLgParam() {
		return lgParam;
	}
	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}
	@Override
	public String toString() {
		// Prints only lOrgVersion; cpyId and the user fields are left out.
		return "DownloadCompanyOrganizationRequest [" + ", lOrgVersion=" + lOrgVersion +  "]";
	}
	
	
}

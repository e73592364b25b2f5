/*
 * Request carrying a company id and an OrgInfor with a parent org id and an org name. UAId and
 * lgParam are filled from Base.getCurrentUserUaid() and LoginParam.getLoginParam() when the object
 * is created. cpyId and orgInfo start null and come only from the setters. toString prints only
 * orgInfo.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * 添加公司部门发送message
 *
 */
public class AddCompanyOrgRequest extends WiMessage {
	
	/**
	 * Field initializers run after super(2326) returns, so this value is read once at construction
	 * and stays fixed unless setUAId replaces it.
	 */
	private String UAId = Base.getCurrentUserUaid();
	private LoginParam lgParam = LoginParam.getLoginParam();
	private String cpyId;
	private OrgInfor orgInfo;
	public AddCompanyOrgRequest() {
		super(2326);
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
		return "AddCompanyOrgRequest [, orgInfo="
				+ orgInfo + "]";
	}
	
	/**
	 * Nested holder for the org to add. The no-arg constructor leaves both fields null, and the
	 * two-argument form takes the parent id before the name.
	 */
	public static class OrgInfor{
		private String orgName;
		private String pOrgId;
		public OrgInfor(){
    		
    	}
    	public OrgInfor(String pOrgId,String orgName){
    		this.pOrgId = pOrgId;
    		this.orgName = orgName;
    	}
		public String getOrgName() {
			return orgName;
		}
		public String getpOrgId() {
			return pOrgId;
		}
		public void setOrgName(String orgName) {
			this.orgName = orgName;
		}
		public void setpOrgId(String pOrgId) {
			this.pOrgId = pOrgId;
		}
		@Override
		public String toString() {
			return "OrgInfor [orgName=" + orgName + ", pOrgId=" + pOrgId + "]";
		}
		
		
	}
	
	
}

/*
 * Request that sends an OrgInfor given at construction, with cpyId defaulting to "-1". UAId and
 * lgParam are taken from Base.getCurrentUserUaid() and LoginParam.getLoginParam() when the object
 * is created. Setters can replace any field, and toString shows only orgInfo.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * 添加好友分类的send message
 *
 */
public class AddFriendClassifyRequest extends WiMessage {
	
	private String UAId = Base.getCurrentUserUaid();
	private LoginParam lgParam = LoginParam.getLoginParam();
	/**
	 * Defaults to the literal "-1" rather than null; setCpyId replaces it.
	 */
	private String cpyId = "-1";
	private OrgInfor orgInfo;
	public AddFriendClassifyRequest( OrgInfor orgInfor ) {
		super(5898);
		this.orgInfo = orgInfor;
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
		return "AddFriendClassifyRequest [, orgInfo="
				+ orgInfo + "]";
	}
	
	
}

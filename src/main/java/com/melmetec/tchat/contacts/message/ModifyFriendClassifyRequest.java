/*
 * Wraps an OrgInfor in a request with code 5899. It adds the current user's id from Base and the
 * login parameters from LoginParam, both captured once when the object is constructed.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/** 
* @ClassName: ModifyFriendClassifyRequest 
* @Description:修改用户分组信息 
*/
public class ModifyFriendClassifyRequest extends WiMessage {
	
	private String UAId = Base.getCurrentUserUaid();
	
	private OrgInfor orgInfo;
	
	private LoginParam lgParam = LoginParam.getLoginParam();
	
private String cpyId;
	
	public ModifyFriendClassifyRequest(OrgInfor orgInfo) {
		super(5899);
		this.orgInfo = orgInfo;
		// Company id defaults to "-1" unless setCpyId is called afterwards.
		cpyId = "-1";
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
		// Only orgInfo appears in the text; the user id, company id and login parameters are left
		// out.
		return "ModifyFriendClassifyRequest [, orgInfo="
				+ orgInfo + "]";
	}

	
}

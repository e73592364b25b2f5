/*
 * Builds the request that asks to remove one contact category, identified by delOrgId, on behalf
 * of the signed-in user. The constructor fills the sender fields itself, so a caller passes only
 * the category id and passes code 5900 to WiMessage; setters can override any field afterwards.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * @Description: 删除联系人分类通知
 */

public class DeleteFriendClassifyRequest extends WiMessage {
	private String UAId;//用户UaId
	private String cpyId;//用户cpyId
	private LoginParam lgParam;   //登陆参数
	private String delOrgId;//要删除的分类id
	
	public DeleteFriendClassifyRequest(String delOrgId) {
		super(5900);		
		UAId = Base.getCurrentUserUaid();
		// Always starts as "-1"; only setCpyId changes it.
		cpyId  = "-1";
		lgParam = LoginParam.getLoginParam();
		
		this.delOrgId = delOrgId;
	}
	
	public String getCpyId() {
		return cpyId;
	}
	public String getDelOrgId() {
		return delOrgId;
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
	public void setDelOrgId(String delOrgId) {
		this.delOrgId = delOrgId;
	}
	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}
	public void setUAId(String uAId) {
		UAId = uAId;
	}

	@Override
	public String toString() {
		return "DeleteFriendClassifyRequest [, delOrgId=" + delOrgId + "]";
	}

}

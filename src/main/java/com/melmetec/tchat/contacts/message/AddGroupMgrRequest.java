/*
 * Request naming a group gId and the addMUAId to add as manager. UAId and lgParam are filled in
 * the constructor from Base.getCurrentUserUaid() and LoginParam.getLoginParam(). Setters can
 * overwrite every field, and toString shows only gId.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * 添加管理员消息请求消息
 *
 */
public class AddGroupMgrRequest extends WiMessage {
	
	private String UAId;
	private LoginParam lgParam;
	private String gId;
	/**
	 * Set from the second constructor argument; it does not appear in toString.
	 */
	private String addMUAId;
	
	public AddGroupMgrRequest(String gId, String addMUAId) {
		super(1809);
		this.gId = gId;
		this.addMUAId = addMUAId;
		this.UAId = Base.getCurrentUserUaid();
		this.lgParam = LoginParam.getLoginParam();
	}

	public String getAddMUAId() {
		return addMUAId;
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public String getUAId() {
		return UAId;
	}

	public String getgId() {
		return gId;
	}

	public void setAddMUAId(String addMUAId) {
		this.addMUAId = addMUAId;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	public void setgId(String gId) {
		this.gId = gId;
	}

	@Override
	public String toString() {
		return "AddGroupMgrRequest [, gId=" + gId + "]";
	}
	
	
}

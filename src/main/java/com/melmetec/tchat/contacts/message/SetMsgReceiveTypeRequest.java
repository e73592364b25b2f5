/*
 * Builds a request that sets how messages from a group are received. It carries the group ID as a
 * String, an int message type, the current user's ID and the login parameters, on a WiMessage with
 * a fixed code.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class SetMsgReceiveTypeRequest extends WiMessage{
	
	//LoginParam 加入方法
	private String gId;//群ID
	private int gMsgType;//消息类型
	
	private LoginParam lgParam;
	private String UAId;
	
	public SetMsgReceiveTypeRequest(String groupId ,int gMsgType ){
		super(1801);
		this.gId = groupId;
		this.gMsgType = gMsgType;
		// The user ID and the login parameters are both captured here, at construction, and the
		// matching setters override them.
		this.UAId = Base.getCurrentUserUaid();
		this.lgParam = LoginParam.getLoginParam();
	}
	
	public LoginParam getLgParam() {
		return lgParam;
	}
	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}
	public String getUAId() {
		return UAId;
	}
	public void setUAId(String uaId) {
		UAId = uaId;
	}
    
	public String getgId() {
		return gId;
	}
	public void setgId(String gId) {
		this.gId = gId;
	}
	public int getgMsgType() {
		return gMsgType;
	}
	public void setgMsgType(int gMsgType) {
		this.gMsgType = gMsgType;
	}

	@Override
	public String toString() {
		return "SetMsgReceiveTypeRequest [, gId=" + gId + ", gMsgType=" + gMsgType + "]";
	}
	
}

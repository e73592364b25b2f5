/*
 * Builds a request that changes a group's level. It carries the group ID as a String, the new
 * level as an int, the current user's ID and the login parameters, on a WiMessage with a fixed
 * code.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class UpdateGroupLevelRequest extends WiMessage{
	
	//LoginParam 加入方法
	private String gId;
	private int upGLevel;
	private LoginParam lgParam;
	private String UAId;
	
	public UpdateGroupLevelRequest(String groupId ,int gLevel ){
		super(1808);
		this.gId = groupId ;
		this.upGLevel = gLevel ;
		// The user ID and the login parameters are read here, once per request, and the setters
		// override them.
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
	public void setUAId(String uAId) {
		UAId = uAId;
	}
	
	public String getgId() {
		return gId;
	}
	public void setgId(String gId) {
		this.gId = gId;
	}
	public int getUpGLevel() {
		return upGLevel;
	}
	public void setUpGLevel(int upGLevel) {
		this.upGLevel = upGLevel;
	}

	@Override
	public String toString() {
		return "UpdateGroupLevelRequest [, gId=" + gId + ", upGLevel=" + upGLevel + "]";
	}
	
    
	
}

/*
 * Builds a request that sets a group's announcement text on a WiMessage with a fixed code. It
 * carries the group ID as a long, the text, the login parameters and a user ID.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class SetGroupAncmentRequest extends WiMessage{
	//LoginParam 加入方法
	private long gId;
	private String gAncment;
	private LoginParam lgParam ;
	/**
	 * The constructor does not set this field, so it stays 0 until setUAId is called.
	 */
	private  long UAId ;
	
	public SetGroupAncmentRequest(long groupId ,String groupAnno){
		super(1798);
		this.gId = groupId ;
		this.gAncment = groupAnno;
		// The login parameters are taken once, at construction, and setLgParam replaces them.
		this.lgParam = LoginParam.getLoginParam();
	}
	
	public LoginParam getLgParam() {
		return lgParam;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public long getUAId() {
		return UAId;
	}

	public void setUAId(long uAId) {
		UAId = uAId;
	}

	

	public String getgAncment() {
		return gAncment;
	}

	public void setgAncment(String gAncment) {
		this.gAncment = gAncment;
	}

	public long getgId() {
		return gId;
	}

	public void setgId(long gId) {
		this.gId = gId;
	}

	@Override
	public String toString() {
		return "SetGroupAncmentRequest [, gId=" + gId +", gAncment=" + gAncment + "]";
	}
	
}

/*
 * Request message with code 5897 carrying a list of TrfUserList entries, together with the current
 * user's ID, the login parameters and a company ID.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

import java.util.ArrayList;

public class ChangeFriendClassifyRequest extends WiMessage{
	/**
	 * These initializers run before the constructor body, so UAId and lgParam are captured when
	 * the object is created.
	 */
	private String UAId=Base.getCurrentUserUaid();
	private LoginParam lgParam=LoginParam.getLoginParam();
	/**
	 * cpyId starts as "-1" and changes only through setCpyId.
	 */
	private String cpyId="-1";
	private ArrayList<TrfUserList> trfUserList;
	
	
	
	public ChangeFriendClassifyRequest(ArrayList<TrfUserList> trfUserList) {
		super(5897);
		// The list is stored by reference, not copied.
		this.trfUserList = trfUserList;
	}
	public String getCpyId() {
		return cpyId;
	}
	public LoginParam getLgParam() {
		return lgParam;
	}
	public ArrayList<TrfUserList> getTrfUserList() {
		return trfUserList;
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


	public void setTrfUserList(ArrayList<TrfUserList> trfUserList) {
		this.trfUserList = trfUserList;
	}


	public void setUAId(String uAId) {
		UAId = uAId;
	}


	@Override
	public String toString() {
		return "ChangeFriendClassifyRequest [, trfUserList=" + trfUserList
				+ "]";
	}
	 
		
}

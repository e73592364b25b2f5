/*
 * Builds an outgoing WiMessage request that carries a user id, a list of integer parameter types
 * and the login parameters.
 */
package com.melmetec.tchat.im.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

import java.util.ArrayList;

public class GetMeetingChatSwitchRequest extends WiMessage {

	private LoginParam lgParam;
	private String UAId;
	private ArrayList<Integer> paramTypes;

	/**
	 * The paramType list is kept by reference, so later changes the caller makes to it are seen by
	 * this request.
	 */
	public GetMeetingChatSwitchRequest(String UAId, ArrayList<Integer> paramType) {
		super(1092);
		this.UAId = UAId;
		this.paramTypes = paramType;
		// The login parameters are read once, here at construction. setLgParam can swap them for a
		// different object afterwards.
		this.lgParam = LoginParam.getLoginParam();
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public ArrayList<Integer> getParamType() {
		return paramTypes;
	}

	public String getUAId() {
		return UAId;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setParamType(ArrayList<Integer> paramType) {
		this.paramTypes = paramType;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}
	
	@Override
	public String toString() {
		return "";
	}

}

/*
 * One request for adding, deleting or modifying a user: it carries the target UserInfo together
 * with an operation code, where 0 is add, 1 is delete and 2 is modify.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

/**
 * 用户信息管理请求
 * 
 */
public class DssUserManagerRequest extends WiMessage {

	/**
	 * 用户登录信息
	 */
	private UserInfo mUserInfo;
	/**
	 * 0：添加用户，1：删除用户，2：修改用户
	 */
	private int operationType;


	public DssUserManagerRequest(UserInfo myUserInfo,int operationType) {
		// The message type is the add-user request code, 0x8014, whatever operationType holds, so
		// the operation can be told only from that field.
		super(DssWiMessageRequest.MSG_TYPE_DSS_ADD_USER_REQUEST);
		this.mUserInfo = myUserInfo;
		this.operationType = operationType;
	}

	public UserInfo getMyUserInfo() {
		return mUserInfo;
	}

	public int getOperationType() {
		return operationType;
	}

	public void setMyUserInfo(UserInfo myUserInfo){
		this.mUserInfo = myUserInfo;
	}

	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}

	public String toString() {
		// operationType is not printed, so log lines for add, delete and modify requests look the
		// same.
		return "DssCommandCheckRequest [myUserInfo=" + mUserInfo
				+ "]";
	}

}

/*
 * Builds the request that removes a list of user ids from one company. Unlike most requests in
 * this package, it takes the acting user's id from the caller rather than from the session. It
 * still captures the login parameters when the object is built.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

import java.util.List;

public class DelGansuUserInfoRequest   extends WiMessage {
    /**
     * These fields have package access, so other classes in this package can read and write them
     * without the accessors.
     */
    String cpyId;
    String UAId;
    List<String> delUAIdList;
    LoginParam lgParam;

	/**
	 * The given list is kept by reference, so changes the caller makes to it before the request is
	 * used change which ids are sent for removal.
	 */
	public DelGansuUserInfoRequest(String MsgCpyId, String MsgUAId, List<String> delUAIdList) {
        super(28162);
        this.cpyId = MsgCpyId;
        this.UAId = MsgUAId;
        this.delUAIdList = delUAIdList;
        this.lgParam = LoginParam.getLoginParam();
    }

	public String getCpyId() {
		return cpyId;
	}

	public List<String> getDelUAIdList() {
		return delUAIdList;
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

	public void setDelUAIdList(List<String> delUAIdList) {
		this.delUAIdList = delUAIdList;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	/**
	 * Prints only the list of ids to delete, not cpyId or UAId.
	 */
	@Override
	public String toString() {
		return "DelGansuUserInfo [, delUAIdList="
				+ delUAIdList + "]";
	}
    
    
    
}

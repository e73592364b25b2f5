/*
 * Request message with code 5634 that names a company, a group, and the current user with a
 * display name. Several fields can be reached under two accessor names.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

public class ApplyJoinDisGroupRequest  extends WiMessage{
	private String userId;			// 当前用户ID;
	private String userName;		// 用户姓名
	private String companyId;	// 物理机构ID;
	private String groupId;
	
	
	public ApplyJoinDisGroupRequest(String companyId,String groupId,String userName){
		super(5634);
		// The user ID is taken from Base.getCurrentUserUaid() at construction; the caller supplies
		// only userName.
		this.userId = Base.getCurrentUserUaid();
		this.userName = userName;
		this.companyId = companyId;
		this.groupId = groupId;
	}

	public String getCompanyId() {
		return companyId;
	}
	/**
	 * getCpyId, getUAId and getgId, and their setters, are second names for companyId, userId and
	 * groupId; both names read and write the same field.
	 */
	public String getCpyId() {
		return companyId;
	}

	public String getGroupId() {
		return groupId;
	}
	public String getUAId() {
		return userId;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public String getgId() {
		return groupId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setCpyId(String cpyId) {
		this.companyId = cpyId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setUAId(String uAId) {
		this.userId = uAId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setgId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * toString prints no field values.
	 */
	@Override
	public String toString() {
		return "ApplyJoinDisGroupRequest []";
	}
	
}

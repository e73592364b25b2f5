/*
 * Holds a user's id, top-level company id and user name as plain getters and setters.
 */
package com.melmetec.tchat.contacts.message;

public class GCUInfor {
	/** 用户UAID*/
	private String userId;
	/** 顶级企业ID*/
	private String companyId;
	/** 用户名称*/
	private String userName;
	
	public String getCompanyId() {
		return companyId;
	}
	/**
	 * getCpyId and setCpyId read and write the same companyId field as getCompanyId and
	 * setCompanyId, so either pair sees the other's changes.
	 */
	public String getCpyId(){
		return companyId;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public void setCpyId(String cpyId){
		this.companyId = cpyId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	@Override
	public String toString() {
		return "GCUInfor [" + "]";
	}
	
}

/*
 * Plain data holder for one user entry in a discussion group notice: user id, company id, the name
 * in the group and two int statuses. Each field has two accessor pairs under different names, and
 * both pairs read and write the same field, so data set through one name is visible through the
 * other.
 */
package com.melmetec.tchat.contacts.message;

/**
 * @Description: 讨论组信息通知消息内容各字段属性
 */

public class DisUserList {
	private String userId;
	private int receiveStatus;
	private int managerStatus;
	private String companyId;
	private String groupUserName;
	
	public String getCompanyId() {
		return companyId;
	}
	public String getCpyId() {
		return companyId;
	}
	
	public String getGroupUserName() {
		return groupUserName;
	}
	/**
	 * getIsGMgr reads managerStatus and getIsSilc reads receiveStatus; both ints start at 0 until
	 * set.
	 */
	public int getIsGMgr() {
		return managerStatus;
	}
	public int getIsSilc() {
		return receiveStatus;
	}
	public int getManagerStatus() {
		return managerStatus;
	}
	public int getReceiveStatus() {
		return receiveStatus;
	}
	public String getUAId() {
		return userId;
	}
	public String getUserId() {
		return userId;
	}
	public String getgUName() {
		return groupUserName;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public void setCpyId(String companyId) {
		this.companyId = companyId;
	}
	
	public void setGroupUserName(String groupUserName) {
		this.groupUserName = groupUserName;
	}
	public void setIsGMgr(int managerStatus) {
		this.managerStatus = managerStatus;
	}
	public void setIsSilc(int receiveStatus) {
		this.receiveStatus = receiveStatus;
	}
	public void setManagerStatus(int managerStatus) {
		this.managerStatus = managerStatus;
	}
	public void setReceiveStatus(int receiveStatus) {
		this.receiveStatus = receiveStatus;
	}
	public void setUAId(String userId) {
		this.userId = userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public void setgUName(String groupUserName) {
		this.groupUserName = groupUserName;
	}
	/**
	 * Returns a fixed text without any field values.
	 */
	@Override
	public String toString() {
		return "DisUserList []";
	}

}

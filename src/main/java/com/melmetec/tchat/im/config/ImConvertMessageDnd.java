/*
 * Mutable holder for a conversation's do-not-disturb setting: numeric conversation and company
 * ids, a group flag and an int status, read and set through plain accessors.
 */
package com.melmetec.tchat.im.config;

/**
 * 会话的消息免打扰对象
 * 
 */
public class ImConvertMessageDnd {
	/**
	 * isGroup and status have package access. Unset ids and status default to 0, and isGroup
	 * defaults to false.
	 */
	boolean isGroup; /* 是不是群会话 */
	int status; /* 免打扰消息状态 */
	private long conversId; /* 会话id */
	private long companyId; /* 会话的企业id */

	public long getCompanyId() {
		return companyId;
	}

	public long getConversId() {
		return conversId;
	}

	public boolean getIsGroup() {
		return isGroup;
	}
	
	public int getStatus(){
		return this.status;
	}

	public void setCompanyId(long companyId) {
		this.companyId = companyId;
	}

	public void setConversId(long conversId) {
		this.conversId = conversId;
	}

	public void setIsGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}
	
	public void setStatus(int status){
		this.status = status;
	}
	
	
	/**
	 * Prints conversId, status and isGroup; companyId is not included.
	 */
	@Override
	public String toString() {
		return "ImConvertMessageDnd [, conversId="
				+ conversId + ", status=" + status + ", isGroup="
				+ isGroup + "]";
	}

}

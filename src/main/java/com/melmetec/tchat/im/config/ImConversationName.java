/*
 * Mutable holder for a conversation's name, its string conversation and company ids, and whether
 * it is a group conversation, read and set through plain accessors.
 */
package com.melmetec.tchat.im.config;

public class ImConversationName {
    /**
     * isGroup and conversName have package access, so classes in this package may write them
     * without the setters. Unset strings stay null and isGroup stays false.
     */
    boolean isGroup; /*是否为群会话的标记*/
    String conversName; /*会话名称*/
    private String conversId; /*会话id*/
    private String companyId; /*会话的企业id*/
	public String getCompanyId() {
		return companyId;
	}
	public String getConversId() {
		return conversId;
	}
	public String getConversName() {
		return conversName;
	}
	public boolean getIsGroup() {
		return isGroup;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public void setConversId(String conversId) {
		this.conversId = conversId;
	}
	public void setConversName(String conversName) {
		this.conversName = conversName;
	}
	public void setIsGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}
	
	/**
	 * Prints conversId, conversName and isGroup; companyId is not included.
	 */
	@Override
	public String toString() {
		return "ImConversationName [, conversId="
				+ conversId + ", conversName=" + conversName + ", isGroup="
				+ isGroup + "]";
	} 
    
    


}

/*
 * Mutable holder of a conversation id and a company id as strings plus a group flag, read and set
 * through plain accessors.
 */
package com.melmetec.tchat.im.config;

/**
 * 视频会话、讨论组会话对象
 * 
 */
public class ImGroupConversation {
    /**
     * This field has package access, so other classes in this package can set it without the
     * setter; it defaults to false.
     */
    boolean isGroup; /*当前的会话是不是讨论组*/
    private String conversId; /*会话id*/
    private String companyId; /*会话的企业id*/
	public String getCompanyId() {
		return companyId;
	}
	public String getConversId() {
		return conversId;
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
	public void setIsGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}
	/**
	 * Prints conversId and isGroup only; companyId is not included.
	 */
	@Override
	public String toString() {
		return "ImGroupConversation [, conversId="
				+ conversId + ", isGroup=" + isGroup + "]";
	}
    
}

/*
 * Records a conversation's user id, its company id and whether it is a group chat. The flag
 * defaults to false.
 */
package com.melmetec.tchat.im.message;

/** 会话发送出去的消息 **/
public class ImConversationRecord {
	private String uaid;

	/** 公司ID **/
	private String companyId;

	/** 是否群聊 **/
	private boolean isGroup;

	public String getCompanyId() {
		return companyId;
	}

	/**
	 * This getter is named getIsGroup, so bean-style tools pair it with setIsGroup under the
	 * property name isGroup.
	 */
	public boolean getIsGroup() {
		return isGroup;
	}

	public String getUaid() {
		return uaid;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setIsGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}

	public void setUaid(String uaid) {
		this.uaid = uaid;
	}

	@Override
	public String toString() {
		return "ImConversationRecord [" + ", isGroup=" + isGroup + "]";
	}
}

/*
 * Notice data naming the group whose member invitation list the client should fetch, with a
 * company id, the operating user and a spare content field.
 */
package com.melmetec.tchat.contacts.message;

/**
 * @Description: 通知客户端获取成员邀请列表
 */

public class DisGroupMemberUpdateInfo {
	private String gId;
	private String cpyId;
	private String optUaid;
	private String content; //备用字段
	
	
	public DisGroupMemberUpdateInfo() {
	}
	public String getContent() {
		return content;
	}
	public String getCpyId() {
		return cpyId;
	}
	public String getOptUaid() {
		return optUaid;
	}
	public String getgId() {
		return gId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}
	public void setOptUaid(String optUaid) {
		this.optUaid = optUaid;
	}
	
	public void setgId(String gId) {
		this.gId = gId;
	}
	/**
	 * Prints only gId and content; cpyId and optUaid do not appear.
	 */
	@Override
	public String toString() {
		return "DisGroupMemberUpdateInfo{" +
			"gId=" + gId +
            ", content=" + content +
            '}';    }
	
	
	/**
	 * Sets gId and cpyId only; optUaid and content stay null until set.
	 */
	public DisGroupMemberUpdateInfo(String gId, String cpyId) {
		super();
		this.gId = gId;
		this.cpyId = cpyId;
	}

}

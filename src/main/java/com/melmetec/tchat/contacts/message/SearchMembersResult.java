/*
 * One member returned by a member search, carried as a WiMessage with role id, name, nickname and
 * the member's organizations.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

public class SearchMembersResult extends WiMessage {
	private String bizMateId; // 角色ID
	private String nickName;
	private List<OrgInfo> orgList;
	private String name;


	/**
	 * Every instance hands the same fixed integer to the WiMessage constructor; orgList stays null
	 * until setOrgList is called.
	 */
	public SearchMembersResult() {
		super(268441345);
	}
	
	public String getBizMateId() {
		return bizMateId;
	}

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}

	public List<OrgInfo> getOrgList() {
		return orgList;
	}

	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOrgList(List<OrgInfo> orgList) {
		this.orgList = orgList;
	}

	@Override
	public String toString() {
		return "SearchMembersResult{" +
				", name='" + name + '\'' +
				", nickName='" + nickName + '\'' +
				'}';
	}
}

/*
 * Request message of type 0x160f asking for a discussion group's members. It carries the company
 * id, group id and version passed in, plus the current user's id. userId, groupId and version each
 * have two accessor pairs under different names, such as getVersion and getlVersion, and both
 * pairs share the one field.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

public class QueryDisGroupMembersRequest extends WiMessage {

	/* 机构Id */
	private String companyId;

	/* 用户Id */
	private String userId;

	/* 讨论组Id */
	private String groupId;

	/* 版本 */
	private long version;

	public QueryDisGroupMembersRequest(String companyId, String groupId,
			long version) {
		super(0x160f); // 对应TChat系统消息的类型
		this.companyId = companyId;
		// userId is taken from Base.getCurrentUserUaid() at construction rather than passed in;
		// setUAId or setUserId can replace it.
		this.userId = Base.getCurrentUserUaid();
		this.groupId = groupId;
		// The version is stored as given with no range check; either setVersion or setlVersion
		// overwrites it.
		this.version = version;
	}

	public String getCompanyId() {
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

	public long getVersion() {
		return version;
	}

	public String getgId() {
		return groupId;
	}

	public long getlVersion() {
		return version;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setUAId(String userId) {
		this.userId = userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public void setgId(String groupId) {
		this.groupId = groupId;
	}

	public void setlVersion(long version) {
		this.version = version;
	}

	@Override
	public String toString() {
		return "QueryDisGroupMembersRequest []";
	}

}

/*
 * Request message of type 0x89 asking for a group's members by version. It carries the group id,
 * the group version as a string, the mstpId and msgId strings, and the login parameters. Either
 * build it empty and fill it through the setters, or use the four-argument constructor, which also
 * captures the login parameters.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * 根据版本查询讨论组成员 REQ
 * 
 * @ClassName: QueryGroupMemberByVersionRequest
 * 
 */
public class QueryGroupMemberByVersionRequest extends WiMessage {
	/* 版本 */
	private String groupVersion;

	/* 组Id */
	private long groupId;

	private LoginParam lgParam;
	/* 查询返回消息id */
	private String msgId;
	/* 本次查询id */
	private String mstpId;

	/**
	 * lgParam stays null with this constructor until setLgParam is called.
	 */
	public QueryGroupMemberByVersionRequest() {
		super(0x89); // 对应TChat系统消息的类型
	}

	public QueryGroupMemberByVersionRequest(long groupId,
			String groupVersion, String mstpId, String msgId) {
		super(0x89);
		this.groupId = groupId;
		this.groupVersion = groupVersion;
		this.mstpId = mstpId;
		this.msgId = msgId;

		// Stores whatever LoginParam.getLoginParam() returns at construction time.
		this.lgParam = LoginParam.getLoginParam();
	}

	public long getGroupId() {
		return groupId;
	}

	public String getGroupVersion() {
		return groupVersion;
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getMstpId() {
		return mstpId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public void setGroupVersion(String groupVersion) {
		this.groupVersion = groupVersion;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setMstpId(String mstpId) {
		this.mstpId = mstpId;
	}

	@Override
	public String toString() {
		// Prints the group version, group id, mstpId and msgId but leaves out lgParam, and uses a
		// different class-name prefix from this class.
		return "CommQueryGroupMemberByVersionRequest [groupVersion="
				+ groupVersion + ", groupId=" + groupId + ", mstpId=" + mstpId
				+ ", msgId=" + msgId + "]";
	}

}

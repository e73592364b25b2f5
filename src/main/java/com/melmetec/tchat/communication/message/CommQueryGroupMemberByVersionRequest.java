/*
 * Request with type code 137 asking for a group's latest member list, keyed by groupId and the
 * group version the caller already knows. The four-argument constructor fills groupId,
 * groupVersion, mstpId and msgId in one step. The empty constructor leaves groupId at 0 and the
 * strings null for the setters to fill.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 请求-获取群最新的成员列表信息
 * 
 * 
 */
public class CommQueryGroupMemberByVersionRequest extends WiMessage {

	private String groupVersion; // 群版本号
	/**
	 * This is a primitive long, so an unset id reads 0 rather than null.
	 */
	private long groupId; // 群ID
	private String mstpId;
	private String msgId;

	public CommQueryGroupMemberByVersionRequest() {
		super(137);
	}

	public CommQueryGroupMemberByVersionRequest(long groupId,
			String groupVersion, String mstpId, String msgId) {
		super(137);
		this.groupId = groupId;
		this.groupVersion = groupVersion;
		this.mstpId = mstpId;
		this.msgId = msgId;
	}

	public long getGroupId() {
		return groupId;
	}

	public String getGroupVersion() {
		return groupVersion;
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

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setMstpId(String mstpId) {
		this.mstpId = mstpId;
	}

	@Override
	public String toString() {
		return "CommQueryGroupMemberByVersionRequest [groupVersion="
				+ groupVersion + ", groupId=" + groupId + ", mstpId=" + mstpId
				+ ", msgId=" + msgId + "]";
	}

}

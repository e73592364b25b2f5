/*
 * A read-receipt request that passes the integer 130 to WiMessage from both constructors, so the
 * message code is the same however the object is built. The isGroup flag selects between the
 * one-to-one and group cases, while msgId, UAId, groupId and mstpId are kept exactly as given.
 */
package com.melmetec.tchat.im.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 已读回执
 * 
 * 
 */
public class SendHasReadMsgRequest extends WiMessage {

	public SendHasReadMsgRequest() {
		super(130);
	}

	/**
	 * Sets all five fields at once. Nothing here checks that groupId is given when isGroup is
	 * true.
	 */
	public SendHasReadMsgRequest(boolean isGroup, String msgId, String uaId, String groupId, String mstpId) {
		super(130);
		this.isGroup = isGroup;
		this.msgId = msgId;
		UAId = uaId;
		this.groupId = groupId;
		this.mstpId = mstpId;
	}

	private boolean isGroup;// 群 true 单聊false默认false

	private String msgId;

	private String UAId;

	private String groupId;

	private String mstpId;

	public String getGroupId() {
		return groupId;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getMstpId() {
		return mstpId;
	}

	public String getUAId() {
		return UAId;
	}

	public boolean isGroup() {
		return isGroup;
	}

	public void setGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setMstpId(String mstpId) {
		this.mstpId = mstpId;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	@Override
	public String toString() {
		// UAId is left out of the printed text.
		return "SendHasReadMsgRequest [isGroup=" + isGroup + ", msgId=" + msgId + ", groupId="
				+ groupId + ", mstpId="
				+ mstpId + "]";
	}
}

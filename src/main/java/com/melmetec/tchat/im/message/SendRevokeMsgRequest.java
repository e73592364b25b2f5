/*
 * A message-revoke request that passes the integer 131 to WiMessage from both constructors. It
 * carries a group flag, the target message id, a UAId, a group id and an mstpId.
 */
package com.melmetec.tchat.im.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 撤回消息
 * 
 * 
 */
public class SendRevokeMsgRequest extends WiMessage {

	public SendRevokeMsgRequest() {
		super(131);
	}

	/**
	 * mstpId is not among the constructor's parameters, so it stays null unless setMstpId is
	 * called afterwards.
	 */
	public SendRevokeMsgRequest(boolean isGroup, String msgId, String uaId, String groupId) {
		super(131);
		this.isGroup = isGroup;
		this.msgId = msgId;
		this.UAId = uaId;
		this.groupId = groupId;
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
		return "SendRevokeMsgRequest [isGroup=" + isGroup + ", msgId=" + msgId + ", mstpId="
				+ mstpId + ", groupId=" + groupId
				+ "]";
	}
}

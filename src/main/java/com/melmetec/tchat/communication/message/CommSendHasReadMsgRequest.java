/*
 * Request with type code 130 reporting that a message has been read. It carries isGroup, msgId,
 * the UA id, and either groupId or mstpId. The five-argument constructor sets every field at once,
 * while the empty form leaves isGroup false and the strings null.
 */
package com.melmetec.tchat.communication.message;

/**
 * 发送已读消息
 * 
 */
public class CommSendHasReadMsgRequest extends CommBaseMessage {
	private boolean isGroup;
	private String msgId;
	private String UAId; // ua的id
	private String groupId;
	private String mstpId;

	public CommSendHasReadMsgRequest() {
		super(130);
	}

	public CommSendHasReadMsgRequest(boolean isGroup, String msgId, String uaId,
			String groupId, String mstpId) {
		super(130);
		this.isGroup = isGroup;
		this.msgId = msgId;
		this.UAId = uaId;
		this.groupId = groupId;
		this.mstpId = mstpId;
	}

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

	/**
	 * Under JavaBeans naming, the isGroup/setGroup pair exposes a property called group rather
	 * than isGroup.
	 */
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

	public void setUAId(String uaId) {
		UAId = uaId;
	}

	@Override
	public String toString() {
		return "SendHasReadMsgRequest [isGroup=" + isGroup + ", msgId=" + msgId
				+ ", groupId=" + groupId + ", mstpId=" + mstpId + "]";
	}

}

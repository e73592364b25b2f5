/*
 * Notice with type code 8321 that one message's status has changed. It names the message by msgId
 * and by groupId or mstpId, depending on the chat type. Besides status, it carries read counts:
 * unreadCount, hasreadCount and serviceGroupCount, the last of which matters only for group
 * messages. The four-argument constructor sets the id, the status and both target ids, leaving the
 * counts at 0. CommReceiveMsgStatusChangeList carries many of these in a single notice.
 */
package com.melmetec.tchat.communication.message;

/**
 * 接收消息状态的变更通知
 * 
 */
public class CommReceiveMsgStatusChange extends CommBaseMessage {
	private String msgId; // 消息Id

	private int status; // 消息的状态
	private String groupId; // 消息是群聊消息的话，为群id，否则为空
	private String mstpId; // 消息是单聊消息的话，为对方的mstpId，否则为空
	private int unreadCount; // 当前未读的数目
	private int hasreadCount; // 当前标记已读的数目
	private int serviceGroupCount = 0; // 当前该消息到达的群成员数目（只有针对群消息才是有意义的）
	/**
	 * This flag is package-private and stays true unless setbValidMsg(false) is called; toString
	 * does not print it.
	 */
	boolean bValidMsg = true;

	public CommReceiveMsgStatusChange() {
		super(8321);
	}

	/**
	 * groupId and mstpId are passed together; by the field comments, one of them is expected to be
	 * empty.
	 */
	public CommReceiveMsgStatusChange(String msgId, int status,
			String groupId, String mstpId) {
		super(8321);
		this.msgId = msgId;
		this.status = status;
		this.groupId = groupId;
		this.mstpId = mstpId;
	}

	public String getGroupId() {
		return groupId;
	}

	public int getHasreadCount() {
		return hasreadCount;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getMstpId() {
		return mstpId;
	}

	public int getServiceGroupCount() {
		return serviceGroupCount;
	}

	public int getStatus() {
		return status;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public boolean isbValidMsg() {
		return bValidMsg;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setHasreadCount(int hasreadCount) {
		this.hasreadCount = hasreadCount;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setMstpId(String mstpId) {
		this.mstpId = mstpId;
	}

	public void setServiceGroupCount(int serviceGroupCount) {
		this.serviceGroupCount = serviceGroupCount;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public void setbValidMsg(boolean bValidMsg) {
		this.bValidMsg = bValidMsg;
	}

	@Override
	public String toString() {
		return "ReceiveMsgStatusChange [msgId=" + msgId + ", status=" + status
				+ ", groupId=" + groupId + ", mstpId=" + mstpId
				+ ", unreadCount=" + unreadCount + ", hasreadCount="
				+ hasreadCount + ", serviceGroupCount=" + serviceGroupCount
				+ "]";
	}

}

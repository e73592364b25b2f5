/*
 * Request message with the fixed WiMessage code 136. It identifies one message by messageID,
 * mstpMsgId, chatID and sendID, together with an operation type and a local storage key. The
 * four-argument constructor fills only messageID, operateType, chatID and sendID, so mstpMsgId and
 * localStorageId stay null and 0 until their setters run.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 阅后即焚确认接口
 */
public class CommChatMessageFiredAckRequest extends WiMessage {
	private String mstpMsgId;
	private String messageID;
	private int operateType;
	private String chatID;
	private String sendID;
	// 本地数据表主键
	private long localStorageId;


	public CommChatMessageFiredAckRequest() {
		super(136);
	}


	public String getChatID() {
		return chatID;
	}
	public long getLocalStorageId() {
		return localStorageId;
	}
	public String getMessageID() {
		return messageID;
	}
	public String getMstpMsgId() {
		return mstpMsgId;
	}
	public int getOperateType() {
		return operateType;
	}
	public String getSendID() {
		return sendID;
	}
	public void setChatID(String chatID) {
		this.chatID = chatID;
	}
	public void setLocalStorageId(long localStorageId) {
		this.localStorageId = localStorageId;
	}
	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}
	public void setMstpMsgId(String mstpMsgId) {
		this.mstpMsgId = mstpMsgId;
	}
	public void setOperateType(int operateType) {
		this.operateType = operateType;
	}
	public void setSendID(String sendID) {
		this.sendID = sendID;
	}

	/**
	 * localStorageId is left out, so two requests that differ only in that key print identically.
	 */
	@Override
	public String toString() {
		return "ChatMessageFiredAckRequest [mstpMsgId=" + mstpMsgId + ", messageID=" + messageID + ", operateType="
				+ operateType + ", chatID=" + chatID + ", sendID=" + sendID + "]";
	}

	public CommChatMessageFiredAckRequest(String messageID, int operateType, String chatID,
			String sendID) {
		super(136);
		this.messageID = messageID;
		this.operateType = operateType;
		this.chatID = chatID;
		this.sendID = sendID;
	}

}

/*
 * Request for a burn-after-read acknowledgement, always created with wiType 136. It carries the
 * message id, operate type, chat id (the group id for a group session) and requester id.
 * localStorageId and mstpMsgId tie it back to the local record and are set only through their
 * setters; the four-argument constructor leaves them at 0 and null.
 */
package com.melmetec.tchat.im.message;

import com.melmetec.tchat.message.WiMessage;

public class ChatMessageFiredAckRequest extends WiMessage {

    /*screenshots:截屏，msg：查看消息*/
    public static final String SCREENSHOTS_MSG = "screenshots_msg";

    /** 消息ID */
	private String messageID;
	/** 操作类型 */
	private int operateType;
	/** sessionTag是一个群组时，chatID是群组ID */
	private String chatID;
	/** 请求人ID */
	private String sendID;
	
	//数据库ID
	private long localStorageId;

	//消息的mstpMsgId
	private String mstpMsgId;
	/**
	 * Both constructors pass 136, so every instance has the same message type.
	 */
	public ChatMessageFiredAckRequest() {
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
	 * localStorageId is not included in this text.
	 */
	public String toString() {
		return "ChatMessageFiredAckRequest [mstpMsgId=" + mstpMsgId
				+ ", messageID=" + messageID + ", operateType=" + operateType
				+ ", chatID=" + chatID + ", sendID=" + sendID + "]";
	}

	public ChatMessageFiredAckRequest(String messageID, int operateType,
			String chatID, String sendID) {
		super(136);
		this.messageID = messageID;
		this.operateType = operateType;
		this.chatID = chatID;
		this.sendID = sendID;
	}

}

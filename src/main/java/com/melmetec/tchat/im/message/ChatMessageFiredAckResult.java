/*
 * Result of sending a burn-after-read acknowledgement, typed 4232 by its constructor. It echoes
 * the message id and operate type, with sendAckResult holding SEND_ACK_RESULT_SUCESS or
 * SEND_ACK_RESULT_FAIL.
 */
package com.melmetec.tchat.im.message;

import com.melmetec.tchat.message.WiMessage;

public class ChatMessageFiredAckResult extends WiMessage {

	//回执发送成功
	public static final int SEND_ACK_RESULT_SUCESS = 1;
	//回执发送失败
	public static final int SEND_ACK_RESULT_FAIL = 2;
	
	/**
	 * Starts at 0, which matches neither result constant until it is set.
	 */
	private int sendAckResult;
	/** 消息ID */
	private String messageID;
	/** 操作类型 */
	private int operateType;
	
	public ChatMessageFiredAckResult() {
		this.setWiType(4232);
	}

	public String getMessageID() {
		return messageID;
	}

	public int getOperateType() {
		return operateType;
	}

	public int getSendAckResult() {
		return sendAckResult;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public void setOperateType(int operateType) {
		this.operateType = operateType;
	}

	public void setSendAckResult(int sendAckResult) {
		this.sendAckResult = sendAckResult;
	}

	public String toString() {
		return "ChatMessageFiredAckResult [sendAckResult=" + sendAckResult
				+ ", messageID=" + messageID + ", operateType=" + operateType
				+ "]";
	}

}

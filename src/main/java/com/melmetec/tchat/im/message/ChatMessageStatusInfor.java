/*
 * Plain holder pairing an original message id (srcMsgId) with a new msg id and a status code. It
 * has only accessors and a toString and does no validation.
 */
package com.melmetec.tchat.im.message;

public class ChatMessageStatusInfor {
	
	//原消息ID
	private String srcMsgId;
	
	//消息状态
	private int msgStatus;
	
	//新的msg ID
	private String msgId;

	public String getMsgId() {
		return msgId;
	}

	public int getMsgStatus() {
		return msgStatus;
	}

	public String getSrcMsgId() {
		return srcMsgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setMsgStatus(int msgStatus) {
		this.msgStatus = msgStatus;
	}

	public void setSrcMsgId(String srcMsgId) {
		this.srcMsgId = srcMsgId;
	}
	
	
	public String toString() {
		return "CommChatMessageStatusInfor [srcMsgId=" + srcMsgId + ", msgId="
				+ msgId + ", msgStatus=" + msgStatus + "]";
	}

}

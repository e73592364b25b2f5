/*
 * Pairs a message id with an integer status for a red packet message. Both start null or 0 and are
 * set through the setters.
 */
package com.melmetec.tchat.im.message;

/** 红包消息状态 **/
public class ImRedPacketState {

	/** 消息id **/
	private String msgId;

	/** 消息状态 **/
	private int status;

	public String getMsgId() {
		return msgId;
	}

	public int getStatus() {
		return status;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "ImRedPacketState [msgId=" + msgId + ", status=" + status + "]";
	}

}

/*
 * Holds an integer status code together with a message id. Both are set through the constructor or
 * the setters, and toString prints both.
 */
package com.melmetec.tchat.im.message;

public class FailChatMessageInfor{

	private int msgStatus;
	private String msgID;

	public FailChatMessageInfor(int msgStatus, String msgID) {
		super();
		this.msgStatus = msgStatus;
		this.msgID = msgID;
	}

	public String getMsgID() {
		return msgID;
	}

	public int getMsgStatus() {
		return msgStatus;
	}

	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}

	public void setMsgStatus(int msgStatus) {
		this.msgStatus = msgStatus;
	}

	@Override
	public String toString() {
		return "FailChatMessageInfor [msgStatus=" + msgStatus + ", msgID="
				+ msgID + "]";
	}

}

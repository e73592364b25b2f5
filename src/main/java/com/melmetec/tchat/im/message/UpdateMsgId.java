/*
 * A message that pairs a source message id with a destination id and a status int, built with the
 * integer 1879048193. The fields are only stored and read, with no check that the two ids differ.
 */
package com.melmetec.tchat.im.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 更新消息的状态，同时更新消息id
 * 
 */
public class UpdateMsgId extends WiMessage {

	private String dstMsgId;
	private int msgStatus;
	private String srcMsgId;

	public UpdateMsgId() {
		super(1879048193);
	}

	public String getDstMsgId() {
		return dstMsgId;
	}

	public int getMsgStatus() {
		return msgStatus;
	}

	public String getSrcMsgId() {
		return srcMsgId;
	}

	public void setDstMsgId(String dstMsgId) {
		this.dstMsgId = dstMsgId;
	}

	public void setMsgStatus(int msgStatus) {
		this.msgStatus = msgStatus;
	}

	public void setSrcMsgId(String srcMsgId) {
		this.srcMsgId = srcMsgId;
	}

	@Override
	public String toString() {
		return "UpdateMsgId [srcMsgId=" + srcMsgId + ", dstMsgId=" + dstMsgId + ", msgStatus=" + msgStatus + "]";
	}

}

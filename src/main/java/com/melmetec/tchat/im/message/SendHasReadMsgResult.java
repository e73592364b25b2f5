/*
 * The outcome of a read-receipt send, built with the integer 4226. It pairs a message id with a
 * status value that the two constants define as 0 for success and 1 for failure.
 */
package com.melmetec.tchat.im.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 已读回执发送结果
 * 
 * sendStatus: 0表示发送成功，1表示发送失败
 * 
 * 
 */
public class SendHasReadMsgResult extends WiMessage {

	public static final int SEND_STATUS_SUCCESS = 0;// 发送成功
	public static final int SEND_STATUS_FAIL = 1;// 发送失败
	private String msgId;
	/**
	 * The setter and constructor accept any int, not only the two constants.
	 */
	private int sendStatus;

	public SendHasReadMsgResult() {
		super(4226);
	}

	public SendHasReadMsgResult(String msgId, int sendStatus) {
		super(4226);
		this.msgId = msgId;
		this.sendStatus = sendStatus;
	}

	public String getMsgId() {
		return msgId;
	}

	public int getSendStatus() {
		return sendStatus;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}

	@Override
	public String toString() {
		return "SendHasReadMsgResult [msgId=" + msgId + ", sendStatus=" + sendStatus + "]";
	}

}

/*
 * The outcome of a revoke request, built with the integer 268435587. It pairs a message id with a
 * status value that the two constants define as 0 for a successful revoke and 1 for a failed one.
 */
package com.melmetec.tchat.im.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 撤回消息结果
 * 
 * sendStatus: 0表示撤回成功，1表示撤回失败
 * 
 * 
 */
public class SendRevokeMsgResult extends WiMessage {

	public static final int SEND_REVOKE_SUCCESS = 0;// 撤回成功

	public static final int SEND_REVOKE_FAIL = 1;// 撤回失败

	private String msgId;

	/**
	 * Any int is accepted, not only the two constants.
	 */
	private int sendStatus;

	public SendRevokeMsgResult() {
		super(268435587);
	}

	public SendRevokeMsgResult(String msgId, int sendStatus) {
		super(268435587);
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
		return "SendRevokeMsgResult [msgId=" + msgId + ", sendStatus=" + sendStatus + "]";
	}

}

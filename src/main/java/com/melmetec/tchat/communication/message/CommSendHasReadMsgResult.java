/*
 * Result with type code 4226 from sending a read receipt, naming msgId and an int sendStatus. The
 * two constants give 0 for success and 1 for failure. An unset sendStatus also reads 0, which is
 * the success value.
 */
package com.melmetec.tchat.communication.message;

/**
 * 已读消息发送的结果
 * 
 */
public class CommSendHasReadMsgResult extends CommBaseMessage {

	public final static int SEND_STATUS_SUCCESS = 0;
	public final static int SEND_STATUS_FAIL = 1;

	private String msgId;
	private int sendStatus;

	public CommSendHasReadMsgResult() {
		super(4226);
	}

	public CommSendHasReadMsgResult(String msgId, int sendStatus) {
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
		return "SendHasReadMsgResult [msgId=" + msgId + ", sendStatus="
				+ sendStatus + "]";
	}

}

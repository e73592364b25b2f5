/*
 * Reports the outcome of revoking a message: which msgId it was for and a sendStatus compared
 * against the two constants below. Both constructors hand the superclass the same code.
 */
package com.melmetec.tchat.communication.message;

/**
 * 撤回消息执行结果回调.
 */
public class CommSendRevokeMsgResult extends CommBaseMessage {

    public static final int SEND_REVOKE_SUCCESS = 0;

    public static final int SEND_REVOKE_FAIL = 1;

    private String msgId;

    /**
     * setSendStatus stores any int unchecked, and the field starts at 0, equal to
     * SEND_REVOKE_SUCCESS, so an unset result reads as a success.
     */
    private int sendStatus;

    public CommSendRevokeMsgResult() {
        super(268435587);
    }

    public CommSendRevokeMsgResult(String msgId, int sendStatus) {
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

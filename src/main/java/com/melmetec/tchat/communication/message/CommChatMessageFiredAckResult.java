/*
 * Holds the reply to an acknowledgement of a burn-after-reading chat message. It carries a success
 * or failure code, the message id and an operation type. The CommBaseMessage type is set to a
 * fixed code when the object is built, and the fields are then filled through setters.
 */
package com.melmetec.tchat.communication.message;

//阅后即焚消息发送确认 返回结果通知
public class CommChatMessageFiredAckResult extends CommBaseMessage {
    /**
     * sendAckResult is expected to hold one of these two codes, but nothing here checks it; a
     * result that was never set reads as 0, which matches neither code.
     */
    public static final int SEND_ACK_RESULT_SUCESS = 1;// 成功
    public static final int SEND_ACK_RESULT_FAIL = 2;// 失败

    private int sendAckResult;
    private String messageID;// 消息的id
    private int operateType;// 操作类型

    public CommChatMessageFiredAckResult() {
        super();
        // Every instance gets this same type code through setType, and it is set right after the
        // base constructor runs.
        setType(4232);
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

    @Override
    public String toString() {
        return "ChatMessageFiredAckResult [sendAckResult=" + sendAckResult
                + ", messageID=" + messageID + ", operateType=" + operateType
                + "]";
    }

}

/*
 * Plain holder for a chat message status change that pairs the original message id with the id it
 * maps to, plus an integer status. It has no base class and no wire type of its own.
 */
package com.melmetec.tchat.communication.message;

//消息状态的结构体 主要用于聊天消息发送成功 、 接收到新消息 、 新消息通知已读
public class CommChatMessageStatusInfor {
    private String srcMsgId;// 原始消息的id
    /**
     * Comparing msgId with srcMsgId shows whether a mapping exists, since the two are equal for a
     * message that was not remapped.
     */
    private String msgId; // 映射的id 有些也是原始消息 没有映射关系 此id值等于原始消息的id
    /**
     * Any integer is accepted; this class defines no status codes.
     */
    private int msgStatus; // 消息状态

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
    @Override
    public String toString() {
        return "CommChatMessageStatusInfor [srcMsgId=" + srcMsgId
                + ", msgId=" + msgId + ", msgStatus=" + msgStatus + "]";
    }
}

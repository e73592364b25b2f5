/*
 * Holds one chat message as the app tracks it: its ids (msgId, mstpId, fileID, localStorageId,
 * conversationId), direction and status codes, a seq number, extension attributes, and the
 * protocol message and content objects tied to it. Nested classes define the direction and status
 * code sets, and string constants hold send command codes. seq is set when the object is created,
 * from the current time plus a counter shared by all instances. resendStatusRefresh renews seq and
 * pushes it into the attached protocol message, so a protocol message has to be set before it is
 * called.
 */
package com.melmetec.tchat.im.message.communicationprotocol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 消息基类
 */

public class AppImMessageWrapper {
    //消息方向
    public static class MessageDirection{
        /**
         * Source-only marker; msgDirection accepts any int at run time.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface MSG_DIRECTION{}

        public static final int MSG_RECV = 0;//接收
        public static final int MSG_SEND = 1;//发送
        public static final int MSG_SYNC = 2;//同步

    }

    //消息状态
    public static class MsgStatus{
        @Retention(RetentionPolicy.SOURCE)
        public @interface MSG_STATUS{}

        /**
         * Code 5 is not defined; negative codes report decode, version and unknown failures, apart
         * from the normal states 0 to 8.
         */
        public static final int UNREAD = 0;       //未读
        public static final int READED = 1;		  //已读
        public static final int SENDED = 2;		  //已发送
        public static final int SEND_FAILED = 3;  //发送失败
        public static final int SENDING = 4;  //发送中
        public static final int REVOKED = 6;  //已撤回
        public static final int REVOKE_FAILED = 7;  //撤回失败
        public static final int GROUP_VOIP_CANCEL = 8;



        public static final int DECODE_ERROR = -2;//解码错误
        public static final int VERSION_ERROR = -1;//版本错误
        public static final int UNKNOW = -999;//错误未知
    }
    public static final String MYSELF_SEND_RECV = "myself_send_recv";	//自己消息标识

    // 发送
    public static final String MSG_CMD_SEND_G2G_CHAT_MSG_REQUEST = "0x04025002";    //群发送消息命令字
    public static final String MSG_CMD_SEND_P2P_CHAT_MSG_REQUEST = "0x04025001";    //点对点发送消息命令字 发送
    // 阅后即焚 回复
    public static final String MSG_CMD_SEND_CHAT_MSG_FIREDACK_REQUEST = "0x04026001";//阅后即焚，回复
    // 终端 终端消息同步的时候会用到
    public static final String MSG_CMD_SEND_CHAT_MSG_TERMINAL_REQUEST = "0x04027001";

    // 线程安全
    public static AtomicInteger atomicInteger = new AtomicInteger(0);

    /**
     * Preset wrapper-type code, different from the default in AppImMessageWrapper's status
     * counterpart; setType overwrites it.
     */
    @ChatMessageType.CHAT_MESSAGE_WRAPPER_TYPE
    private int type = 1342177281;

    /**
     * Null until setExtAttrs is called; the setter keeps the caller's map itself, not a copy.
     */
    private Map<String,String> extAttrs;	//扩充扩展字段参数

    /**
     * A String here, while the status wrapper holds conversationId as a long.
     */
    private String conversationId; //会话ID
    private String msgId;          //消息的MsgId
    private int msgDirection;          //0：接收，1：发送，2: 同步
    private long localStorageId;
    /**
     * Stays 0 (UNREAD) until set; resendStatusRefresh moves it to SENDING.
     */
    private int msgStatus;
    private String mstpId;      //普通消息的mstpId
    private String fileID;             //文件消息的FileID
    /**
     * The shared counter adds a distinct offset per call, so two wrappers created in the same
     * millisecond still differ. For example, at time 1000 with counter 5, seq is 1005 and the
     * counter moves to 6; a second wrapper in that millisecond gets 1006.
     */
    private long seq = System.currentTimeMillis() + atomicInteger.getAndIncrement();            //消息的seq
    /**
     * Null until set; resendStatusRefresh dereferences it.
     */
    private TerminalProtocolMessage terminalProtocolMessage; //消息协议类
    private TerminalProtocolMessageContent terminalProtocolMessageContent; //消息协议类

    public String getConversationId() {
        return conversationId;
    }

    public Map<String, String> getExtAttrs() {
        return extAttrs;
    }


    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setExtAttrs(Map<String, String> extAttrs) {
        this.extAttrs = extAttrs;
    }

    public String getFileID() {
        return fileID;
    }

    public long getLocalStorageId() {
        return localStorageId;
    }

    public int getMsgDirection() {
        return msgDirection;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public String getMstpId() {
        return mstpId;
    }

    public long getSeq() {
        return seq;
    }

    public TerminalProtocolMessage getTerminalProtocolMessage() {
        return terminalProtocolMessage;
    }

    public TerminalProtocolMessageContent getTerminalProtocolMessageContent() {
        return terminalProtocolMessageContent;
    }

    public int getType() {
        return type;
    }

    /**
     * Readies the message for sending again: a fresh seq, SENDING status and SEND direction. It
     * throws NullPointerException if no protocol message is set.
     */
    public void resendStatusRefresh(){
        // Same time-plus-counter rule as the field initializer, so the resend gets a seq different
        // from the earlier send.
        setSeq(System.currentTimeMillis() + atomicInteger.getAndIncrement());
        // Runs after setSeq so the protocol message receives the new value, written as decimal
        // text; swapping the two lines would copy the old seq.
        getTerminalProtocolMessage().setSeq(String.valueOf(getSeq()));
        setMsgStatus(MsgStatus.SENDING);
        setMsgDirection(MessageDirection.MSG_SEND);
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public void setLocalStorageId(long localStorageId) {
        this.localStorageId = localStorageId;
    }

    public void setMsgDirection(int msgDirection) {
        this.msgDirection = msgDirection;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public void setMstpId(String mstpId) {
        this.mstpId = mstpId;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setTerminalProtocolMessage(TerminalProtocolMessage terminalProtocolMessage) {
        this.terminalProtocolMessage = terminalProtocolMessage;
    }

    public void setTerminalProtocolMessageContent(TerminalProtocolMessageContent terminalProtocolMessageContent) {
        this.terminalProtocolMessageContent = terminalProtocolMessageContent;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Omits type, and calls toString on the nested protocol objects, so their output is
        // embedded here.
        return "AppImMessageWrapper{" +
                "terminalProtocolMessage=" + terminalProtocolMessage +
                ", terminalProtocolMessageContent=" + terminalProtocolMessageContent +
                ", extAttrs=" + extAttrs +
                ", mstpId='" + mstpId + '\'' +
                ", seq=" + seq +
                ", msgId='" + msgId + '\'' +
                ", conversationId=" + conversationId +
                ", msgDirection=" + msgDirection +
                ", msgStatus=" + msgStatus +
                ", localStorageId=" + localStorageId +
                ", fileID='" + fileID + '\'' +
                '}';
    }
}

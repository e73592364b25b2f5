/*
 * Holds one chat message as the app stores and shows it. It pairs the outer
 * TerminalProtocolMessage packet with its decoded TerminalProtocolMessageContent, then adds local
 * bookkeeping: direction, status, sequence, ids and the storage key. The nested MsgStatus and
 * MessageDirection classes hold the int codes that msgStatus and msgDirection take. Every member
 * is a plain getter or setter with no checks, so callers must keep the wrapper's ids consistent
 * with the two attached protocol objects.
 */
package com.melmetec.tchat.communication.protocol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public class AppImMessageWrapper {
    /**
     * Kept as strings with the 0x prefix so they can sit beside cmd, which TerminalProtocolMessage
     * stores as a String; the first one is the same text shown as cmd in that class's packet
     * layout.
     */
    public static final String MSG_CMD_SEND_CHAT_MSG_TERMINAL_REQUEST = "0x04027001";//发送消息
    public static final String MSG_CMD_SEND_CHAT_MSG_FIREDACK_REQUEST = "0x04026001";//阅后即焚

    /**
     * Negative codes mark packets that could not be used and non-negative codes are normal states;
     * 5 is not defined, and UNKNOW sits far below the error codes.
     */
    public static class MsgStatus {
        //协议数据包版本与SDK内定义的版本不一致
        public static final int VERSION_ERROR = -1;
        //解析错误
        public static final int DECODE_ERROR = -2;
        //未读
        public static final int UNREAD = 0;
        //已读
        public static final int READED = 1;
        //发送完成
        public static final int SENDED = 2;
        //发送失败
        public static final int SEND_FAILED = 3;
        //发送中
        public static final int SENDING = 4;
        //消息撤回
        public static final int REVOKED = 6;
        //消息撤回失败
        public static final int REVOKE_FAILED = 7;
        //群组语音未接通被取消
        public static final int GROUP_VOIP_CANCEL = 8;
        //未知状态
        public static final int UNKNOW = -999;

        /**
         * The annotation has no members or meta-annotations and SOURCE retention drops it at
         * compile time, so nothing checks that a field really holds one of these codes.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface MSG_STATUS {
        }
    }



    /**
     * An unset msgDirection is 0, so a wrapper built without setMsgDirection reads as MSG_RECV.
     */
    public static class MessageDirection {
        public static final int MSG_RECV = 0;
        public static final int MSG_SEND = 1;
        public static final int MSG_SYNC = 2;

        @Retention(RetentionPolicy.SOURCE)
        public @interface MSG_DIRECTION {
        }
    }



    /**
     * Preset to a fixed code so that a wrapper made without setType still carries a non-zero type;
     * setType simply overwrites it.
     */
    private int type = 1342177281;
    /**
     * The outer packet and the decoded content are held side by side; this class never derives one
     * from the other, so each must be set on its own.
     */
    private TerminalProtocolMessage terminalProtocolMessage;
    private TerminalProtocolMessageContent terminalProtocolMessageContent;
    /**
     * The map is stored by reference and may be null until setExtAttrs is called.
     */
    private Map<String, String> extAttrs;
    private String mstpId;
    /**
     * A long here, while TerminalProtocolMessage keeps its own seq as a String; this class does
     * not keep the two in step.
     */
    private long seq;
    private String msgId;
    private long conversationId;
    private int msgDirection;
    //已读状态
    private int msgStatus;
    //主键
    private long localStorageId;
    //附件ID
    private String fileID;

    public long getConversationId() {
        return conversationId;
    }

    public Map<String, String> getExtAttrs() {
        return extAttrs;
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

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * Keeps the caller's map itself, so later changes to that map show through getExtAttrs.
     */
    public void setExtAttrs(Map<String, String> extAttrs) {
        this.extAttrs = extAttrs;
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

    /**
     * Lists every field except type; nested objects print through their own toString, and null
     * fields print as "null".
     */
    @Override
    public String toString() {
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

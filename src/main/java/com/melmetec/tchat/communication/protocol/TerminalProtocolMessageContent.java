/*
 * The decoded inner content of a message: sender and receiver, the content string and its type,
 * the encryption method, and flags for burn-after-read, forwarding, replies, @-mentions and
 * context chat. ChatMessageType and ChatMessageAtType hold the codes for chatMessageType and
 * messageAtType. All state is protected, so subclasses and package classes read it directly; the
 * only logic here is in setValidReceivers, which turns an empty value into null.
 */
package com.melmetec.tchat.communication.protocol;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 内容类协议包
 */
public class TerminalProtocolMessageContent {

    //此类型用户UI显示
    public static class ChatMessageType {
        //非上下文消息
        public static final int CHAT_MESSAGE_TYPE_NOMAL=1;
        //上下文消息
        public static final int CHAT_MESSAGE_TYPE_CONTEXT=2;

        /**
         * With SOURCE retention and no members, the annotation is dropped at compile time; an
         * unset chatMessageType is 0, which matches neither code.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface CHAT_MSG_TYPE {
        }
    }

    /**
     * An unset messageAtType is 0, so by default content reads as CHAT_MESSAGEA_NONE_AT_TYPE; this
     * class carries no marker annotation.
     */
    public static class ChatMessageAtType {
        //不是@消息
        public static final int CHAT_MESSAGEA_NONE_AT_TYPE = 0;
        //普通@消息
        public static final int CHAT_MESSAGE_AT_NORMAL_TYPE = 1;
        //加密@消息
        public static final int CHAT_MESSAGE_AT_ENCRYPT_TYPE = 2;
        //@提醒
        public static final int CHAT_MESSAGE_AT_ALERT_TYPE = 3;
    }

    protected long companyID;// 公司ID

    /**
     * Takes the TerminalProtocolMessage.SessionType codes, 0 or 1, but is not checked against
     * them.
     */
    protected int messageType; // 消息类型 0:单聊；1：群组

    protected long senderID;//消息发送人UserID

    protected String senderName;//消息发送人

    protected long receiverID;//消息接收人,单聊时为接收者userID，群组时为群id

    protected String messageContent;//消息内容  base64（消息明文）

    /**
     * Holds a TerminalProtocolMessage.MsgContentType code; nothing here keeps it equal to the
     * outer packet's messageContentType.
     */
    protected int messageContentType;//消息数据的类型

    protected int encryptMethod;//加密类型

    /**
     * An int with no unit given in this class; it stays 0 when unset.
     */
    protected int fireReadTime;//阅后即焚的阅读时间

    /**
     * An int flag rather than a boolean, so any non-zero value is stored as given.
     */
    protected int isForward;//是否转发消息

    protected long authorId;//转发消息的原始人

    protected String authorName;//转发消息的原始人名

    /**
     * The time is kept as a string and never parsed here.
     */
    protected String forwardTime;//转发时间

    /*是否是回复消息*/
    protected int isReply;

    /**
     * Takes the ChatMessageAtType codes 0 to 3; any other int is stored unchanged.
     */
    protected int messageAtType;

    //@子消息的人员列表,当消息中有@子消息的时候才填充(如果是@全部，就默认是空)
    protected String validReceivers;

    //解密后的@详细内容
    protected String msgEncryptContent;

    //上下文聊天内容数据
    protected String chatContentData;

    //区分是否为上下文消息
    protected int chatMessageType;


    public long getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getChatContentData() {
        return chatContentData;
    }

    public int getChatMessageType() {
        return chatMessageType;
    }

    public long getCompanyID() {
        return companyID;
    }

    public int getEncryptMethod() {
        return encryptMethod;
    }

    public int getFireReadTime() {
        return fireReadTime;
    }

    public String getForwardTime() {
        return forwardTime;
    }

    public int getIsForward() {
        return isForward;
    }

    public int getIsReply() {
        return isReply;
    }

    public int getMessageAtType() {
        return messageAtType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public int getMessageContentType() {
        return messageContentType;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMsgEncryptContent() {
        return msgEncryptContent;
    }

    public long getReceiverID() {
        return receiverID;
    }

    public long getSenderID() {
        return senderID;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getValidReceivers() {
        return validReceivers;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setChatContentData(String chatContentData) {
        this.chatContentData = chatContentData;
    }

    public void setChatMessageType(int chatMessageType) {
        this.chatMessageType = chatMessageType;
    }

    public void setCompanyID(long companyID) {
        this.companyID = companyID;
    }

    public void setEncryptMethod(int encryptMethod) {
        this.encryptMethod = encryptMethod;
    }

    public void setFireReadTime(int fireReadTime) {
        this.fireReadTime = fireReadTime;
    }

    public void setForwardTime(String forwardTime) {
        this.forwardTime = forwardTime;
    }

    public void setIsForward(int isForward) {
        this.isForward = isForward;
    }

    public void setIsReply(int isReply) {
        this.isReply = isReply;
    }

    public void setMessageAtType(int messageAtType) {
        this.messageAtType = messageAtType;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageContentType(int messageContentType) {
        this.messageContentType = messageContentType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setMsgEncryptContent(String msgEncryptContent) {
        this.msgEncryptContent = msgEncryptContent;
    }

    public void setReceiverID(long receiverID) {
        this.receiverID = receiverID;
    }

    public void setSenderID(long senderID) {
        this.senderID = senderID;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so both are stored as null. For example,
     * setValidReceivers("") followed by getValidReceivers() returns null, in line with an @ to
     * everyone leaving the list empty. A string of spaces is not empty and is kept.
     */
    public void setValidReceivers(String validReceivers) {
        if (TextUtils.isEmpty(validReceivers)) {
            this.validReceivers = null;
        } else {
            this.validReceivers = validReceivers;
        }
    }



    /**
     * Prints every field except companyID; null strings show as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "TerminalProtocolMessageContent{" +
                "messageType=" + messageType +
                ", senderID=" + senderID +
                ", senderName='" + senderName + '\'' +
                ", receiverID=" + receiverID +
                ", " +
                ", messageContent='" + messageContent + '\'' +
                ", messageContentType=" + messageContentType +
                ", encryptMethod=" + encryptMethod +
                ", fireReadTime=" + fireReadTime +
                ", isForward=" + isForward +
                ", authorId=" + authorId +
                ", authorName='" + authorName + '\'' +
                ", forwardTime='" + forwardTime + '\'' +
                ", isReply=" + isReply +
                ", messageAtType=" + messageAtType +
                ", validReceivers='" + validReceivers + '\'' +
                ", msgEncryptContent='" + msgEncryptContent + '\'' +
                ", chatContentData='" + chatContentData + '\'' +
                ", chatMessageType=" + chatMessageType +
                '}';
    }
}

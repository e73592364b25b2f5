/*
 * Captures a Conversation as a backup record. The Conversation constructor copies its fields,
 * converts the top time text into a long using DATE_FORMAT, takes the meeting type as
 * chatProperty, and gathers the four @ fields into a new AtDetailContent. The no-argument
 * constructor leaves everything at its defaults so that setters can fill it. Two accessor pairs,
 * getChatProperty/setChatProperty and getMeetingType/setMeetingType, read and write the same
 * chatProperty field.
 */
package com.melmetec.tchat.im.message;

import android.text.TextUtils;

import com.melmetec.tchat.im.db.Conversation;
import com.melmetec.tchat.util.DateUtil;

/**
 * Description : 会话备份信息类
 * PackageName : com.melmetec.tchat.im.message
 */
public class ChatBackupInfo {

    /**
     * Pattern the constructor uses to turn the top time text into a long: an eight-digit
     * year-month-day block, a space, then 24-hour time with seconds.
     */
    public static final String DATE_FORMAT = "yyyyMMdd HH:mm:ss";

    private String chatId;

    private String companyId;
    //消息分类
    private int msgCategory;
    //加密方式
    private int encryptType;

    //加密后的内容
    private String encryptContent;

    //草稿内容
    private String draftContent;

    //聊天属性，取自会话的会议类型
    private int chatProperty = 1;

    //置顶时间
    private long topTime;

    //会话名
    private String conversationName;

    //是否阅后即焚
    private int isFired;

    //会话的最后一条消息ID
    private String lastMsgId;

    //最后一条消息的发送方
    private String lastSender;

    //会话的最后一条消息的显示发送人displayName
    private String lastSenderName;

    //会话的最后一条消息的接收方
    private String receiverName;

    //会话的最后一条消息内容
    private String lastContent;

    //会话的最后一条消息的类型,文本消息、语音消息、图片消息等
    private int lastContentType;

    //最后一条消息的模板类型
    private int lastTemplateType;

    //会话的最后一条消息时间
    private String lastMsgTime;

    /**
     * Null after the no-argument constructor; the Conversation constructor always creates one.
     */
    private AtDetailContent atDetailContent ;

    /**
     * Leaves chatProperty at 1, topTime at 0, the other numbers at 0 and every object field null
     * until setters are called.
     */
    public ChatBackupInfo(){}

    public AtDetailContent getAtDetailContent() {
        return atDetailContent;
    }

    public String getChatId() {
        return chatId;
    }

    /**
     * Returns chatProperty widened from int to long; getMeetingType returns the same value as an
     * int.
     */
    public long getChatProperty() {
        return chatProperty;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getConversationName() {
        return conversationName;
    }

    public String getDraftContent() {
        return draftContent;
    }

    public String getEncryptContent() {
        return encryptContent;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public int getIsFired() {
        return isFired;
    }

    public String getLastContent() {
        return lastContent;
    }

    public int getLastContentType() {
        return lastContentType;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public String getLastMsgTime() {
        return lastMsgTime;
    }

    public String getLastSender() {
        return lastSender;
    }

    public String getLastSenderName() {
        return lastSenderName;
    }

    public int getLastTemplateType() {
        return lastTemplateType;
    }

    public int getMeetingType() {
        // Reads chatProperty, the same field behind getChatProperty and setChatProperty.
        return chatProperty;
    }

    public int getMsgCategory() {
        return msgCategory;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setAtDetailContent(AtDetailContent atDetailContent) {
        this.atDetailContent = atDetailContent;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setChatProperty(int chatProperty) {
        // Writes the same field as setMeetingType, so whichever of the two is called last decides
        // the value.
        this.chatProperty = chatProperty;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    public void setDraftContent(String draftContent) {
        this.draftContent = draftContent;
    }

    public void setEncryptContent(String encryptContent) {
        this.encryptContent = encryptContent;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public void setIsFired(int isFired) {
        this.isFired = isFired;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public void setLastContentType(int lastContentType) {
        this.lastContentType = lastContentType;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public void setLastMsgTime(String lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public void setLastSender(String lastSender) {
        this.lastSender = lastSender;
    }

    public void setLastSenderName(String lastSenderName) {
        this.lastSenderName = lastSenderName;
    }

    public void setLastTemplateType(int lastTemplateType) {
        this.lastTemplateType = lastTemplateType;
    }

    public void setMeetingType(int chatProperty) {
        // Stores into chatProperty, because there is no separate meeting type field.
        this.chatProperty = chatProperty;
    }

    public void setMsgCategory(int msgCategory) {
        this.msgCategory = msgCategory;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    @Override
    public String toString() {
        // Lists the fields in turn. atDetailContent is rendered through its own toString, or as
        // "null" when it is unset.
        return "ChatBackupInfo{" +
                "chatId=" + chatId +
                ", " +
                ", msgCategory=" + msgCategory +
                ", encryptType=" + encryptType +
                ", encryptContent='" + encryptContent + '\'' +
                ", draftContent='" + draftContent + '\'' +
                ", topTime=" + topTime +
                ", conversationName='" + conversationName + '\'' +
                ", isFired=" + isFired +
                ", lastMsgId='" + lastMsgId + '\'' +
                ", lastSender=" + lastSender +
                ", lastSenderName='" + lastSenderName + '\'' +
                ", receiverName='" + receiverName + '\'' +
                ", lastContent='" + lastContent + '\'' +
                ", lastContentType=" + lastContentType +
                ", lastTemplateType=" + lastTemplateType +
                ", lastMsgTime='" + lastMsgTime + '\'' +
                ", chatProperty=" + chatProperty +
                ", atDetailContent=" + atDetailContent;
    }

    public ChatBackupInfo(Conversation conversation) {
        this.chatId = conversation.getConversationId() ;
        this.companyId = conversation.getCompanyId();
        this.msgCategory = conversation.getCategory();
        this.encryptType = conversation.getEncryptMethod();
        // Copied whatever the encryption method is, unlike ConversationViewModel, which keeps the
        // encrypted content only for method 1.
        this.encryptContent = conversation.getEncryptContent();
        this.draftContent = conversation.getDraftContent();
        this.isFired = conversation.getIsFired();
        this.lastMsgId = conversation.getLastMsgId();
        this.lastSender = conversation.getLastSender();
        this.conversationName = conversation.getConversationName();
        this.lastSenderName = conversation.getLastSenderName();
        this.receiverName = conversation.getReceiverName();
        this.lastContent = conversation.getLastContent();
        this.lastContentType = conversation.getLastContentType();
        this.lastTemplateType = conversation.getLastTemplateType();
        // Kept as the raw text from the conversation, whereas the top time below is converted to a
        // number.
        this.lastMsgTime = conversation.getLastMsgTime();
        // TextUtils.isEmpty is true for both null and "", so in either case topTime keeps its
        // default of 0.
        if(!TextUtils.isEmpty(conversation.getTopTime())){
            // Only a non-empty top time reaches DateUtil.stringToLong, which parses it against
            // DATE_FORMAT.
            this.topTime = DateUtil.stringToLong(conversation.getTopTime(),DATE_FORMAT);
        }
        // Replaces the default chatProperty of 1 with the conversation's meeting type.
        this.chatProperty = conversation.getMeetingType();
        AtDetailContent atDetailContent = new AtDetailContent();
        // The field takes the reference before the setters run. The setters fill that same object,
        // so the field sees every value.
        this.atDetailContent = atDetailContent;
        // The values map across as follows: atValue to atContent, atMsgId to atMsgID, atIsShow to
        // atStatus, and atType to atType.
        atDetailContent.setAtContent(conversation.getAtValue());
        atDetailContent.setAtMsgID(conversation.getAtMsgId());
        atDetailContent.setAtStatus(conversation.getAtIsShow());
        atDetailContent.setAtType(conversation.getAtType());
    }
}

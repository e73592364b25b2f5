/*
 * Defines the Room row type for the table_messages table. Each private field is bound to the
 * column named in its @ColumnInfo, and Room reads and writes those fields through the public
 * getters and setters, which only get or set. The primary key is filled in by SQLite on insert;
 * every other value is whatever the caller set before handing the object to a DAO. Primitive int
 * and long fields become NOT NULL columns that start at 0 in a new object, while String fields are
 * nullable and start as null.
 */
package com.melmetec.tchat.im.db.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 聊天记录表 table_messages 的一行: one sent or received message; rowId orders the messages of a conversation.
 */
@Entity(tableName = "table_messages")
public class ChatMessageEntity {

    /**
     * With autoGenerate, a rowId of 0 counts as unset, so a new object is inserted under the next
     * SQLite rowid. Room does not write the generated value back into this field, so a caller that
     * needs the key must take it from the value the insert call returns.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "rowId")
    private long rowId;

    /**
     * Only rowId is declared as a key. This entity declares no index or uniqueness on msgId, so
     * the table accepts two rows with the same msgId.
     */
    @ColumnInfo(name = "msgId")
    private String msgId;

    /**
     * This column is TEXT, so SQL ordering or comparison on it is by character. For example, "9"
     * sorts after "10" unless every value has the same width and format.
     */
    @ColumnInfo(name = "msgTime")
    private String msgTime;

    /**
     * Stored as a plain integer code; the meaning of each value is not defined in this class.
     */
    @ColumnInfo(name = "msgStatus")
    private int msgStatus;

    @ColumnInfo(name = "msgType")
    private int msgType;

    @ColumnInfo(name = "msgContent")
    private String msgContent;

    /**
     * Stored exactly as given, next to msgContent. This class neither encrypts it nor checks that
     * it agrees with msgContent or encryptMethod.
     */
    @ColumnInfo(name = "msgEncryptContent")
    private String msgEncryptContent;

    @ColumnInfo(name = "senderId")
    private String senderId;

    @ColumnInfo(name = "receiverId")
    private String receiverId;

    @ColumnInfo(name = "senderName")
    private String senderName;

    @ColumnInfo(name = "receiverName")
    private String receiverName;

    @ColumnInfo(name = "msgCategory")
    private int msgCategory;

    @ColumnInfo(name = "encryptMethod")
    private int encryptMethod;

    @ColumnInfo(name = "companyId")
    private String companyId;

    @ColumnInfo(name = "companyName")
    private String companyName;

    /**
     * A single TEXT column with no TypeConverter here, so any list of receivers has to be packed
     * into one string by the caller and parsed again after reading.
     */
    @ColumnInfo(name = "validReceivers")
    private String validReceivers;

    @ColumnInfo(name = "is_fired")
    private int isFired;

    @ColumnInfo(name = "fire_read_time")
    private int fireReadTime;

    @ColumnInfo(name = "is_forward_msg")
    private int isForwardMsg;

    @ColumnInfo(name = "author_id")
    private String authorId;

    @ColumnInfo(name = "author_name")
    private String authorName;

    @ColumnInfo(name = "forward_time")
    private String forwardTime;

    @ColumnInfo(name = "isReply")
    private int isReply;

    @ColumnInfo(name = "isReplyed")
    private int isReplyed;

    /**
     * Like validReceivers, this is one TEXT value; any set of readers must be encoded into it and
     * decoded by the code that uses it.
     */
    @ColumnInfo(name = "readers")
    private String readers;

    @ColumnInfo(name = "is_audio_played")
    private int isAudioPlayed;

    @ColumnInfo(name = "isSend")
    private int isSend;

    @ColumnInfo(name = "fileUrl")
    private String fileUrl;

    @ColumnInfo(name = "isImgDel")
    private int isImgDel;

    @ColumnInfo(name = "isFiredAck")
    private int isFiredAck;

    @ColumnInfo(name = "messageAtType")
    private int messageAtType;

    @ColumnInfo(name = "chatContentData")
    private String chatContentData;

    @ColumnInfo(name = "chatMessageType")
    private int chatMessageType;

    /**
     * ext0 to ext2 are free-form nullable TEXT columns; nothing in this class gives them a format.
     */
    @ColumnInfo(name = "ext0")
    private String ext0;

    @ColumnInfo(name = "ext1")
    private String ext1;

    @ColumnInfo(name = "ext2")
    private String ext2;

    @ColumnInfo(name = "conversationId")
    private String conversationId;

    /**
     * A primitive long, so the column is NOT NULL and a row saved without a set value stores 0.
     */
    @ColumnInfo(name = "appUaid")
    private long appUaid;

    /**
     * The last declared column; adding a field after it adds a column and needs a migration like
     * any other schema change.
     */
    @ColumnInfo(name = "extAttrs")
    private String extAttrs;

    /**
     * Room's generated code reaches the private fields only through these accessors, so each
     * getter and setter name must keep matching its field for Room to bind it.
     */
    public long getRowId() {
        return rowId;
    }

    /**
     * Room calls this when it builds an object from a query row. Setting a nonzero value before an
     * insert makes SQLite use that exact key, which can clash with an existing row depending on
     * the DAO's conflict strategy.
     */
    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    /**
     * Accepts any int; no range check is made here.
     */
    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgEncryptContent() {
        return msgEncryptContent;
    }

    public void setMsgEncryptContent(String msgEncryptContent) {
        this.msgEncryptContent = msgEncryptContent;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public int getMsgCategory() {
        return msgCategory;
    }

    public void setMsgCategory(int msgCategory) {
        this.msgCategory = msgCategory;
    }

    public int getEncryptMethod() {
        return encryptMethod;
    }

    public void setEncryptMethod(int encryptMethod) {
        this.encryptMethod = encryptMethod;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getValidReceivers() {
        return validReceivers;
    }

    public void setValidReceivers(String validReceivers) {
        this.validReceivers = validReceivers;
    }

    public int getIsFired() {
        return isFired;
    }

    /**
     * Plain int flags such as this one take any value, so code that treats them as 0 or 1 relies
     * on callers passing only those.
     */
    public void setIsFired(int isFired) {
        this.isFired = isFired;
    }

    public int getFireReadTime() {
        return fireReadTime;
    }

    public void setFireReadTime(int fireReadTime) {
        this.fireReadTime = fireReadTime;
    }

    public int getIsForwardMsg() {
        return isForwardMsg;
    }

    public void setIsForwardMsg(int isForwardMsg) {
        this.isForwardMsg = isForwardMsg;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getForwardTime() {
        return forwardTime;
    }

    public void setForwardTime(String forwardTime) {
        this.forwardTime = forwardTime;
    }

    public int getIsReply() {
        return isReply;
    }

    public void setIsReply(int isReply) {
        this.isReply = isReply;
    }

    public int getIsReplyed() {
        return isReplyed;
    }

    public void setIsReplyed(int isReplyed) {
        this.isReplyed = isReplyed;
    }

    public String getReaders() {
        return readers;
    }

    public void setReaders(String readers) {
        this.readers = readers;
    }

    public int getIsAudioPlayed() {
        return isAudioPlayed;
    }

    public void setIsAudioPlayed(int isAudioPlayed) {
        this.isAudioPlayed = isAudioPlayed;
    }

    public int getIsSend() {
        return isSend;
    }

    /**
     * Only stores the value; setting it does not send anything or change any other field.
     */
    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getIsImgDel() {
        return isImgDel;
    }

    public void setIsImgDel(int isImgDel) {
        this.isImgDel = isImgDel;
    }

    public int getIsFiredAck() {
        return isFiredAck;
    }

    public void setIsFiredAck(int isFiredAck) {
        this.isFiredAck = isFiredAck;
    }

    public int getMessageAtType() {
        return messageAtType;
    }

    public void setMessageAtType(int messageAtType) {
        this.messageAtType = messageAtType;
    }

    public String getChatContentData() {
        return chatContentData;
    }

    public void setChatContentData(String chatContentData) {
        this.chatContentData = chatContentData;
    }

    public int getChatMessageType() {
        return chatMessageType;
    }

    public void setChatMessageType(int chatMessageType) {
        this.chatMessageType = chatMessageType;
    }

    public String getExt0() {
        return ext0;
    }

    public void setExt0(String ext0) {
        this.ext0 = ext0;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public long getAppUaid() {
        return appUaid;
    }

    public void setAppUaid(long appUaid) {
        this.appUaid = appUaid;
    }

    public String getExtAttrs() {
        return extAttrs;
    }

    /**
     * Only replaces the in-memory value; nothing reaches the database until the object is passed
     * to an insert or update.
     */
    public void setExtAttrs(String extAttrs) {
        this.extAttrs = extAttrs;
    }
}

/*
 * Maps one row of table_conversations for Room, which builds the table from these annotations and
 * reads and writes the private fields through the getters and setters below. The primary key is
 * the trio conversId, msgCategory and companyId, so the same conversation id under another
 * category or company is a separate row. Besides the key, a row holds a copy of the latest
 * message, a draft, encryption data, @-mention state, notice data and three spare text columns.
 * The class has no logic, so every rule about these values lives in the code that writes them.
 */
package com.melmetec.tchat.im.db.room.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * 会话表 table_conversations 的一行: a conversation of a company, keyed by conversation id, category and company.
 */
@Entity(tableName = "table_conversations", primaryKeys = {"conversId", "msgCategory", "companyId"})
public class ConversationsEntity {

    // First part of the composite key. @NonNull makes Room declare the column NOT NULL, so a row
    // with a null conversId cannot be stored.
    @NonNull
    @ColumnInfo(name = "conversId")
    private String conversId;

    // Field and column share the spelling converesName. Renaming either one changes the table
    // schema, and Room accepts that only through a database migration.
    @ColumnInfo(name = "converesName")
    private String converesName;

    // Second part of the key. As an int it is never null and reads 0 when not set, so all rows
    // written without a category share category 0.
    @NonNull
    @ColumnInfo(name = "msgCategory")
    private int msgCategory;

    // lastMsgId through lastMsgTime hold copies of the latest message's fields. Nothing here ties
    // them to a message table, so they change only when a writer sets them.
    @ColumnInfo(name = "lastMsgId")
    private String lastMsgId;

    @ColumnInfo(name = "lastSender")
    private String lastSender;

    @ColumnInfo(name = "lastSenderName")
    private String lastSenderName;

    @ColumnInfo(name = "lastContent")
    private String lastContent;

    @ColumnInfo(name = "lastContentType")
    private int lastContentType;

    // Times are stored as TEXT, and SQLite compares TEXT character by character. In an ORDER BY,
    // "9" therefore sorts after "10" unless both strings have the same length.
    @ColumnInfo(name = "lastMsgTime")
    private String lastMsgTime;

    @ColumnInfo(name = "topTime")
    private String topTime;

    // Third part of the key, NOT NULL like conversId. It keeps apart rows for the same
    // conversation under different companies.
    @NonNull
    @ColumnInfo(name = "companyId")
    private String companyId;

    // Here, and in encrypt_type, atISShow, ispublic, NOTICE_TYPE and NOTICE_PARAM, the column name
    // differs from the field name. SQL in queries must use the column name, for example
    // draft_content rather than draftContent.
    @ColumnInfo(name = "draft_content")
    private String draftContent;

    @ColumnInfo(name = "encrypt_type")
    private int encryptType;

    @ColumnInfo(name = "encryptMethod")
    private int encryptMethod;

    @ColumnInfo(name = "encryptContent")
    private String encryptContent;

    // messageDnd, messageAtType, isFired and msgStatus are ints that read 0 when never set, so 0
    // cannot be told apart from "not written".
    @ColumnInfo(name = "messageDnd")
    private int messageDnd;

    @ColumnInfo(name = "messageAtType")
    private int messageAtType;

    @ColumnInfo(name = "validReceivers")
    private String validReceivers;

    @ColumnInfo(name = "isFired")
    private int isFired;

    @ColumnInfo(name = "msgStatus")
    private int msgStatus;

    // atType, atValue, atMsgId and atIsShow are stored apart from messageAtType, and this class
    // derives none of them from another.
    @ColumnInfo(name = "atType")
    private int atType;

    @ColumnInfo(name = "atValue")
    private String atValue;

    @ColumnInfo(name = "atMsgId")
    private String atMsgId;

    @ColumnInfo(name = "atISShow")
    private int atIsShow;

    @ColumnInfo(name = "lastTemplateType")
    private int lastTemplateType;

    @ColumnInfo(name = "ispublic")
    private int isPublic;

    @ColumnInfo(name = "NOTICE_TYPE")
    private int noticeType;

    @ColumnInfo(name = "NOTICE_PARAM")
    private String noticeParam;

    // ext0 to ext2 are free text columns, and this class gives them no meaning.
    @ColumnInfo(name = "ext0")
    private String ext0;

    @ColumnInfo(name = "ext1")
    private String ext1;

    @ColumnInfo(name = "ext2")
    private String ext2;

    // Each getter and setter is plain field access, which Room's generated code uses to fill and
    // read every column.
    public String getConversId() {
        return conversId;
    }

    // Changing a key field on a loaded entity makes a later update or delete by that entity target
    // a different row, because Room matches rows on the full key.
    public void setConversId(String conversId) {
        this.conversId = conversId;
    }

    public String getConveresName() {
        return converesName;
    }

    public void setConveresName(String converesName) {
        this.converesName = converesName;
    }

    public int getMsgCategory() {
        return msgCategory;
    }

    public void setMsgCategory(int msgCategory) {
        this.msgCategory = msgCategory;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public String getLastSender() {
        return lastSender;
    }

    public void setLastSender(String lastSender) {
        this.lastSender = lastSender;
    }

    public String getLastSenderName() {
        return lastSenderName;
    }

    public void setLastSenderName(String lastSenderName) {
        this.lastSenderName = lastSenderName;
    }

    public String getLastContent() {
        return lastContent;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public int getLastContentType() {
        return lastContentType;
    }

    public void setLastContentType(int lastContentType) {
        this.lastContentType = lastContentType;
    }

    public String getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(String lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public String getTopTime() {
        return topTime;
    }

    public void setTopTime(String topTime) {
        this.topTime = topTime;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getDraftContent() {
        return draftContent;
    }

    public void setDraftContent(String draftContent) {
        this.draftContent = draftContent;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public int getEncryptMethod() {
        return encryptMethod;
    }

    public void setEncryptMethod(int encryptMethod) {
        this.encryptMethod = encryptMethod;
    }

    public String getEncryptContent() {
        return encryptContent;
    }

    public void setEncryptContent(String encryptContent) {
        this.encryptContent = encryptContent;
    }

    public int getMessageDnd() {
        return messageDnd;
    }

    public void setMessageDnd(int messageDnd) {
        this.messageDnd = messageDnd;
    }

    public int getMessageAtType() {
        return messageAtType;
    }

    public void setMessageAtType(int messageAtType) {
        this.messageAtType = messageAtType;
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

    public void setIsFired(int isFired) {
        this.isFired = isFired;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getAtType() {
        return atType;
    }

    public void setAtType(int atType) {
        this.atType = atType;
    }

    public String getAtValue() {
        return atValue;
    }

    public void setAtValue(String atValue) {
        this.atValue = atValue;
    }

    public String getAtMsgId() {
        return atMsgId;
    }

    public void setAtMsgId(String atMsgId) {
        this.atMsgId = atMsgId;
    }

    public int getAtIsShow() {
        return atIsShow;
    }

    public void setAtIsShow(int atIsShow) {
        this.atIsShow = atIsShow;
    }

    public int getLastTemplateType() {
        return lastTemplateType;
    }

    public void setLastTemplateType(int lastTemplateType) {
        this.lastTemplateType = lastTemplateType;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeParam() {
        return noticeParam;
    }

    public void setNoticeParam(String noticeParam) {
        this.noticeParam = noticeParam;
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
}

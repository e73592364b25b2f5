/*
 * Carries a status change for chat messages rather than a message itself. msgStatusType picks the
 * kind of update: new id, status, attachment progress, group info, attachment ids, ack, revoke,
 * expiry or dissolved group. msgStatusRequestType marks an outgoing read-ack or revoke request.
 * The object is a plain mutable bean: callers build it, usually passing the update kind, then fill
 * only the fields that kind needs, and the rest keep Java defaults (0 or null). Its type field
 * starts at a wrapper-type code that differs from the default in AppImMessageWrapper, so the two
 * wrappers carry distinct type values unless setType changes them.
 */
package com.melmetec.tchat.im.message.communicationprotocol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 消息状态包装类
 */
public class AppImMessageStatusWrapper {
    /**
     * 内部类，消息状态请求类限制
     */

    public static class ImMessageStatusRequestType {
        /**
         * SOURCE retention drops this annotation at compile time, so it only marks which int
         * fields and parameters take these constants and nothing checks the value at run time.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface CHAT_MSG_STATUS_REQUEST_WRAPPER_TYPE {};

        /**
         * Request codes are powers of two (1 << 0 and 1 << 1), unlike the sequential status-type
         * codes in ImMessageStatusType.
         */
        public static final int MSG_READ_ACK_REQUEST = 1;//请求消息已读
        public static final int MSG_REVOKE_REQUEST = 1 << 1;//请求消息撤回
    }
    /**
     * 内部类，消息状态类限制
     */
    public static class ImMessageStatusType {
        /**
         * Source-only marker as well: msgStatusType is never checked against the range 1 to 10 at
         * run time.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface CHAT_MSG_STATUS_WRAPPER_TYPE {};
        // 1：消息更新MsgId
        public static final int UPDATE_MSG_ID = 1;
        // 2：  单个消息更新-更新MsgStatus和其上一条消息已读
        public static final int UPDATE_MSG_STATUS = 2;
        // 3：     消息更新 进度
        public static final int UPDATE_MSG_ATTACH_PROGRESS = 3;
        // 4：      群版本+群人数
        public static final int UPDATE_MSG_GROUP_INFO = 4;
        // 5：      消息更新AttachId
        public static final int UPDATE_MSG_ATTACH_ID = 5;
        // 6：消息更新GroupAttachId
        public static final int UPDATE_MSG_GROUP_ATTACH_ID = 6;
        // 7：消息ACK,更新status,进度，attachId
        public static final int UPDATE_MSG_ACK = 7;
        //8：消息已被撤回
        public static final  int UPDATE_MSG_REVOKE = 8;

        // 9：单个消息过期
        public static final int UPDATE_MSG_FIRED = 9;

        // 10：群聊解散（后台）
        public static final int UPDATE_MSG_DISGROUP = 10;

    }

    /**
     * Held as a long here, while AppImMessageWrapper keeps conversationId as a String, so moving
     * the id between the two needs a conversion.
     */
    private long conversationId;
    private String fileId;
    private String from;
    private String groupId;
    private int groupMemberCount;
    private String groupVersion;
    private String imWrapperMsgId;
    private long localStorageId;
    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * through this wrapper.
     */
    private List<String> messageIds;
    private int msgStatus;
    /**
     * Stays 0 until set, and 0 matches neither request code.
     */
    @ImMessageStatusRequestType.CHAT_MSG_STATUS_REQUEST_WRAPPER_TYPE
    private int msgStatusRequestType;
    /**
     * With the no-arg constructor this stays 0, which is none of the defined update codes, until
     * setMsgStatusType is called.
     */
    @ImMessageStatusType.CHAT_MSG_STATUS_WRAPPER_TYPE
    private int msgStatusType;
    private int progress;
    private String sdkMsgId;
    private String tos;
    /**
     * Preset wrapper-type code that callers can read through getType without setting it; setType
     * overwrites it with any int.
     */
    @ChatMessageType.CHAT_MESSAGE_WRAPPER_TYPE
    private int type = 1342177282;

    public AppImMessageStatusWrapper() {
    }

    /**
     * Sets only the update kind; every other field keeps its default until its setter is called.
     */
    public AppImMessageStatusWrapper(@ImMessageStatusType.CHAT_MSG_STATUS_WRAPPER_TYPE int msgStatusType) {
        this.msgStatusType = msgStatusType;
    }

    public long getConversationId() {
        return conversationId;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFrom() {
        return from;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getGroupMemberCount() {
        return groupMemberCount;
    }

    public String getGroupVersion() {
        return groupVersion;
    }

    public String getImWrapperMsgId() {
        return imWrapperMsgId;
    }

    public long getLocalStorageId() {
        return localStorageId;
    }

    public List<String> getMessageIds() {
        return messageIds;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public int getMsgStatusRequestType() {
        return msgStatusRequestType;
    }

    public int getMsgStatusType() {
        return msgStatusType;
    }

    public int getProgress() {
        return progress;
    }

    public String getSdkMsgId() {
        return sdkMsgId;
    }

    public String getTos() {
        return tos;
    }

    public int getType() {
        return type;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupMemberCount(int groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public void setGroupVersion(String groupVersion) {
        this.groupVersion = groupVersion;
    }

    public void setImWrapperMsgId(String imWrapperMsgId) {
        this.imWrapperMsgId = imWrapperMsgId;
    }

    public void setLocalStorageId(long localStorageId) {
        this.localStorageId = localStorageId;
    }

    public void setMessageIds(List<String> messageIds) {
        this.messageIds = messageIds;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    /**
     * Takes any int: neither this parameter nor setMsgStatusType carries the source-only
     * annotation that marks the field.
     */
    public void setMsgStatusRequestType(int msgStatusRequestType) {
        this.msgStatusRequestType = msgStatusRequestType;
    }

    public void setMsgStatusType(int msgStatusType) {
        this.msgStatusType = msgStatusType;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSdkMsgId(String sdkMsgId) {
        this.sdkMsgId = sdkMsgId;
    }

    public void setTos(String tos) {
        this.tos = tos;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints every field except messageIds, and string fields print as the text null when
        // unset.
        return "AppImMessageStatusWrapper{" +
                "type=" + type +
                ", msgStatusType=" + msgStatusType +
                ", sdkMsgId='" + sdkMsgId + '\'' +
                ", imWrapperMsgId='" + imWrapperMsgId + '\'' +
                ", conversationId=" + conversationId +
                ", progress=" + progress +
                ", fileId='" + fileId + '\'' +
                ", groupVersion='" + groupVersion + '\'' +
                ", groupMemberCount=" + groupMemberCount +
                ", tos='" + tos + '\'' +
                ", from='" + from + '\'' +
                ", groupId='" + groupId + '\'' +
                ", localStorageId=" + localStorageId +
                ", msgStatusRequestType=" + msgStatusRequestType +
                ", msgStatus=" + msgStatus +
                '}';
    }
}

/*
 * Holds the read-receipt data of a message: whether a receipt is needed and whether one was given
 * (as int flags), the expected and actual reader ids as strings, a group version, and the group
 * member count. MessageBackupInfo sets the count, both flags and the readers. planReaders and
 * groupVersion are set only through their setters and stay null otherwise.
 */
package com.melmetec.tchat.im.message;

public class MessageReplyInfo {
    //是否需要回执
    private int isReply;
    //应回执的用户ID
    private String planReaders;
    //已回执的用户ID
    private String readers;
    //是否已回执
    private int isReplyed;
    //组版本
    private String groupVersion;
    // 群组成员数量
    private String groupMemberCount;

    /**
     * The member count is kept as text; the backup builder turns a count of 12 into "12".
     */
    public String getGroupMemberCount() {
        return groupMemberCount;
    }

    public String getGroupVersion() {
        return groupVersion;
    }

    public int getIsReply() {
        return isReply;
    }

    public int getIsReplyed() {
        return isReplyed;
    }

    public String getPlanReaders() {
        return planReaders;
    }

    /**
     * Reader ids are kept as one string exactly as given; nothing here splits or counts them.
     */
    public String getReaders() {
        return readers;
    }

    public void setGroupMemberCount(String groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public void setGroupVersion(String groupVersion) {
        this.groupVersion = groupVersion;
    }

    public void setIsReply(int isReply) {
        this.isReply = isReply;
    }

    public void setIsReplyed(int isReplyed) {
        this.isReplyed = isReplyed;
    }

    public void setPlanReaders(String planReaders) {
        this.planReaders = planReaders;
    }

    public void setReaders(String readers) {
        this.readers = readers;
    }

    @Override
    public String toString() {
        return "MessageReplyInfo{" +
                "isReply=" + isReply +
                ", planReaders='" + planReaders + '\'' +
                ", readers='" + readers + '\'' +
                ", isReplyed=" + isReplyed +
                ", groupVersion='" + groupVersion + '\'' +
                ", groupMemberCount='" + groupMemberCount + '\'' +
                '}';
    }
}

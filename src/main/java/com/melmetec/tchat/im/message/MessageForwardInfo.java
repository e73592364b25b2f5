/*
 * Holds the forward data of a message: a forwarded flag, the forwarding author's id and name, and
 * a forward time as a long. MessageBackupInfo fills it, and sets forwardTime only when the
 * message's forward time text parses to a positive value, so otherwise it stays 0.
 */
package com.melmetec.tchat.im.message;

/**
 * 消息转发信息
 *
 */
public class MessageForwardInfo {
    /**
     * 是否转发
     */
    private int isForward;
    //转发人id
    private String authorId;
    //转发时间
    private long forwardTime;
    //转发人名称
    private String authorName;

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    /**
     * Returns 0 when no positive forward time has been set.
     */
    public long getForwardTime() {
        return forwardTime;
    }

    public int getIsForward() {
        return isForward;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setForwardTime(long forwardTime) {
        this.forwardTime = forwardTime;
    }

    public void setIsForward(int isForward) {
        this.isForward = isForward;
    }
    @Override
    public String toString() {
        // authorId and authorName are written without quotes, unlike the string fields in the
        // other info beans.
        return "MessageForwardInfo{" +
                "isForward=" + isForward +
                ", authorId=" + authorId +
                ", forwardTime=" + forwardTime +
                ", authorName=" + authorName +
                '}';
    }
}

/*
 * Holds the details of an @ mention: an integer type, the target text, an integer status and the
 * ID of the message involved. The fields are read and written only through plain accessors. The
 * ChatBackupInfo constructor fills one of these from a Conversation's @ fields. toString quotes
 * both text fields and prints the numbers bare.
 */
package com.melmetec.tchat.im.message;

/**
 * Description : @消息类
 * PackageName : com.melmetec.tchat.im.message
 */
public class AtDetailContent {
    /**
     * @ 的类型
     */
    private int atType;

    /**
     * 要@的目标对象 字符串
     */
    private String atContent;

    /**
     * @ 的状态
     */
    private int atStatus;

    /**
     * 被@的消息ID
     */
    private String atMsgID;

    public String getAtContent() {
        return atContent;
    }

    public String getAtMsgID() {
        return atMsgID;
    }

    public int getAtStatus() {
        return atStatus;
    }

    public int getAtType() {
        return atType;
    }

    public void setAtContent(String atContent) {
        this.atContent = atContent;
    }

    public void setAtMsgID(String atMsgID) {
        this.atMsgID = atMsgID;
    }

    public void setAtStatus(int atStatus) {
        this.atStatus = atStatus;
    }

    public void setAtType(int atType) {
        this.atType = atType;
    }

    @Override
    public String toString() {
        return "AtDetailContent{" +
                "atType=" + atType +
                ", atContent='" + atContent + '\'' +
                ", atStatus=" + atStatus +
                ", atMsgID='" + atMsgID + '\'' +
                '}';
    }
}

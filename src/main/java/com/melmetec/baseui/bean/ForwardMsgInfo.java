/*
 * Pairs a message content type code with its content string for forwarding. The empty constructor
 * leaves the type at 0 and the content null until the setters run.
 */
package com.melmetec.baseui.bean;

public class ForwardMsgInfo {

    private int msgContentType;
    private String content;

    public ForwardMsgInfo(int msgContentType, String content) {
        this.msgContentType = msgContentType;
        this.content = content;
    }

    public ForwardMsgInfo() {
    }

    public String getContent() {
        return content;
    }

    public int getMsgContentType() {
        return msgContentType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgContentType(int msgContentType) {
        this.msgContentType = msgContentType;
    }

    @Override
    public String toString() {
        return "ForwardMsgInfo{" +
                "msgContentType=" + msgContentType +
                ", content='" + content + '\'' +
                '}';
    }
}

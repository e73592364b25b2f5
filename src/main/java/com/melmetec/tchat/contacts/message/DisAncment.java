/*
 * Holds the text of one discussion-group announcement, and toString prints that content for
 * logging.
 */
package com.melmetec.tchat.contacts.message;

/**
 * 讨论组公告实体信息.
 */
public class DisAncment {

    private String content; // 公告内容

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "DisAncment [content=" + content + "]";
    }
}

/*
 * Notification that a member left a discussion group. It names the group, the company and a
 * version, but not which member left.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 有人退出讨论组通知.
 */
public class ReceiveDiscussGroupQuit extends WiMessage {

    private String gId; // 讨论组ID
    private String cpyId; // 公司ID
    /**
     * A long here, though the other discussion notices use int for the version, so code comparing
     * versions across notices must widen the int values.
     */
    private long groupVersion; // 讨论组版本

    public ReceiveDiscussGroupQuit() {
        super(536876819);
    }

    public String getgId() {
        return gId;
    }

    public String getCpyId() {
        return cpyId;
    }

    public long getGroupVersion() {
        return groupVersion;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public void setGroupVersion(long groupVersion) {
        this.groupVersion = groupVersion;
    }

    @Override
    public String toString() {
        return "ReceiveDiscussGroupQuit [gId=" + gId + ", cpyId=" + cpyId + ", groupVersion=" + groupVersion + "]";
    }
}

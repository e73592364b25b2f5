/*
 * Notification that a discussion group was dissolved, naming the group, its company and a group
 * version. Unlike the removal notice, it names no operator.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 通知讨论组被解散.
 */
public class ReceiveDiscussDismiss extends WiMessage {

    private String gId; // 讨论组ID
    private String cpyId; // 公司ID
    /**
     * An int, as in the removal and info-update notices.
     */
    private int groupVersion; // 讨论组版本

    public ReceiveDiscussDismiss() {
        super(536876803);
    }

    public String getgId() {
        return gId;
    }

    public String getCpyId() {
        return cpyId;
    }

    public int getGroupVersion() {
        return groupVersion;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public void setGroupVersion(int groupVersion) {
        this.groupVersion = groupVersion;
    }

    @Override
    public String toString() {
        return "ReceiveDiscussDismiss [gId=" + gId + ", cpyId=" + cpyId + ", groupVersion=" + groupVersion + "]";
    }
}

/*
 * Carries a discussion-group list update notice for one company: the company id and the list
 * version, with no group ids. The constructor fixes type code 536876818.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 讨论组列表更新通知.
 */
public class ReceiveDiscussUpdateGroupList extends WiMessage {

    private String cpyId; // 公司ID
    /**
     * Starts at 0 when never set, and the setter takes any int.
     */
    private int groupVersion; // 讨论组列表版本

    public ReceiveDiscussUpdateGroupList() {
        super(536876818);
    }

    public String getCpyId() {
        return cpyId;
    }

    public int getGroupVersion() {
        return groupVersion;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public void setGroupVersion(int groupVersion) {
        this.groupVersion = groupVersion;
    }

    @Override
    public String toString() {
        return "ReceiveDiscussUpdateGroupList [cpyId=" + cpyId + ", groupVersion=" + groupVersion + "]";
    }
}

/*
 * Notification that the current user was removed from a discussion group. It names the group, its
 * company, the operator (by id and display name) and a group version.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 通知被踢出讨论组.
 */
public class ReceiveDiscussDel extends WiMessage {

    private String gId; // 讨论组ID
    private String cpyId; // 公司ID
    private String optUAId; // 操作者ID
    private String optUName; // 操作者名称
    /**
     * An int here, while ReceiveDiscussGroupQuit carries its version as a long, so code that
     * handles both must not assume one type.
     */
    private int groupVersion; // 讨论组版本

    public ReceiveDiscussDel() {
        super(536876802);
    }

    /**
     * The getter and setter use a lowercase g after get and set, following the gId field name.
     */
    public String getgId() {
        return gId;
    }

    public String getCpyId() {
        return cpyId;
    }

    public String getOptUAId() {
        return optUAId;
    }

    public String getOptUName() {
        return optUName;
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

    public void setOptUAId(String optUAId) {
        this.optUAId = optUAId;
    }

    public void setOptUName(String optUName) {
        this.optUName = optUName;
    }

    public void setGroupVersion(int groupVersion) {
        this.groupVersion = groupVersion;
    }

    @Override
    public String toString() {
        return "ReceiveDiscussDel [gId=" + gId + ", cpyId=" + cpyId + ", optUAId=" + optUAId + ", optUName=" + optUName + ", groupVersion=" + groupVersion + "]";
    }
}

/*
 * Carries a notice that a discussion group's message-receiving mode changed. It gives only the
 * group id, company id and group version, not the new mode itself, and the constructor fixes type
 * code 536876817.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 讨论组消息接收方式变化通知.
 */
public class ReceiveDiscussMsgTypeUpdate extends WiMessage {

    private String gId; // 讨论组ID
    private String cpyId; // 公司ID
    /**
     * Defaults to 0 until setGroupVersion runs, and nothing here checks its range.
     */
    private int groupVersion; // 讨论组版本

    public ReceiveDiscussMsgTypeUpdate() {
        super(536876817);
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
        return "ReceiveDiscussMsgTypeUpdate [gId=" + gId + ", cpyId=" + cpyId + ", groupVersion=" + groupVersion + "]";
    }
}

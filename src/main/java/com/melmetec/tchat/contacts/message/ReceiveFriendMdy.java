/*
 * Carries a friend-information change notice as a company id and an int version, with type code
 * 536877060 passed to WiMessage by the constructor.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 好友信息修改通知: the friend circle id and its new friend-list version.
 */
public class ReceiveFriendMdy extends WiMessage {

    private String cpyId; // 机构ID
    private int version; // 版本

    public ReceiveFriendMdy() {
        super(536877060);
    }

    public String getCpyId() {
        return cpyId;
    }

    public int getVersion() {
        return version;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Lists both fields and prints null for a cpyId that was never set.
        return "ReceiveFriendMdy [cpyId=" + cpyId + ", version=" + version + "]";
    }
}

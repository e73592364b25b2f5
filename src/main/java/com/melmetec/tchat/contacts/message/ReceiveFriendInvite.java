/*
 * Carries a friend invite notice as a company id and version pair, set and read through plain
 * accessors, with type code 536877057 fixed at construction.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 好友邀请通知: the friend circle id and its new friend-list version.
 */
public class ReceiveFriendInvite extends WiMessage {

    private String cpyId; // 机构ID
    /**
     * An int that reads 0 until setVersion is called.
     */
    private int version; // 版本

    public ReceiveFriendInvite() {
        super(536877057);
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
        return "ReceiveFriendInvite [cpyId=" + cpyId + ", version=" + version + "]";
    }
}

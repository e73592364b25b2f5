/*
 * Carries a change to a company account's basic information as a company id and an int version,
 * under type code 536877059 passed to WiMessage by the constructor.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 公司账号基本信息修改通知: the friend circle id and its new friend-list version.
 */
public class ReceiveUserMdy extends WiMessage {

    private String cpyId; // 机构ID
    /**
     * Reads 0 until setVersion runs, and the setter accepts any int.
     */
    private int version; // 版本

    public ReceiveUserMdy() {
        super(536877059);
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
        return "ReceiveUserMdy [cpyId=" + cpyId + ", version=" + version + "]";
    }
}

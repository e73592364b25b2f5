/*
 * Carries a user information update notice that holds just the user's id, with type code 536872481
 * fixed by the constructor and toString printing that id.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 用户信息更新通知.
 */
public class ReceiveUserInfoUpdate extends WiMessage {

    private String bizMateId; // 用户ID

    public ReceiveUserInfoUpdate() {
        super(536872481);
    }

    public String getBizMateId() {
        return bizMateId;
    }

    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
    }

    @Override
    public String toString() {
        return "ReceiveUserInfoUpdate [bizMateId=" + bizMateId + "]";
    }
}

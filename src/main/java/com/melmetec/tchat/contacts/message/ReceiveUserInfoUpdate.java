package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server push: 用户信息更新.
 */
public class ReceiveUserInfoUpdate extends WiMessage {

    public ReceiveUserInfoUpdate() {
        super(536872481);
    }
}

package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server push: 我所在公司信息改变.
 */
public class ReceiveCpyInfoUpdate extends WiMessage {

    public ReceiveCpyInfoUpdate() {
        super(536872469);
    }
}

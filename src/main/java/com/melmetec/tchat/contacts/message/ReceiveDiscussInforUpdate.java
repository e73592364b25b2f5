package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server push: 讨论组信息改变.
 */
public class ReceiveDiscussInforUpdate extends WiMessage {

    public ReceiveDiscussInforUpdate() {
        super(536876805);
    }
}

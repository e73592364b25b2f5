package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server push: 讨论组列表更新.
 */
public class ReceiveDiscussUpdateGroupList extends WiMessage {

    public ReceiveDiscussUpdateGroupList() {
        super(536876818);
    }
}

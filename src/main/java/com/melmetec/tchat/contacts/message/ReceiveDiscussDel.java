package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server push: 通知被踢出.
 */
public class ReceiveDiscussDel extends WiMessage {

    public ReceiveDiscussDel() {
        super(536876802);
    }
}

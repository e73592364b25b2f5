package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server push: 通知被邀请.
 */
public class ReceiveDiscussInvite extends WiMessage {

    public ReceiveDiscussInvite() {
        super(536876801);
    }
}

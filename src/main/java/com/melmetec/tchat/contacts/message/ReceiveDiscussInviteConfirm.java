package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server push: 邀请阅读确认.
 */
public class ReceiveDiscussInviteConfirm extends WiMessage {

    public ReceiveDiscussInviteConfirm() {
        super(536876806);
    }
}

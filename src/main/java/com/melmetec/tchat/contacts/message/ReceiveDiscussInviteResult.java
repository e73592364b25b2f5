package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server push: 邀请处理结果.
 */
public class ReceiveDiscussInviteResult extends WiMessage {

    public ReceiveDiscussInviteResult() {
        super(536876807);
    }
}

package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server push: 邀请确认消息.
 */
public class ReceiveFriendInviteConfirm extends WiMessage {

    public ReceiveFriendInviteConfirm() {
        super(536877058);
    }
}

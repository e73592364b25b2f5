package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server push: 邀请消息.
 */
public class ReceiveFriendInvite extends WiMessage {

    public ReceiveFriendInvite() {
        super(536877057);
    }
}

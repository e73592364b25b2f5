package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server reply: 邀请加入讨论组.
 */
public class InviteJoinDisGroupResult extends WiMessage {

    public InviteJoinDisGroupResult() {
        super(268441091);
    }
}

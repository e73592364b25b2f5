package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server reply: 处理邀请情况响应.
 */
public class InviteResultResult extends WiMessage {

    public InviteResultResult() {
        super(268441350);
    }
}

package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 处理邀请情况响应.
 * The handler works from the stored request and the ret code, so the reply carries no fields of its own.
 */
public class InviteResultResult extends WiMessage {

    public InviteResultResult() {
        // Each instance carries this fixed message id and no fields of its own.
        super(268441350);
    }
}

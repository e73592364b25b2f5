package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server reply: 通讯录同步响应消息.
 */
public class UpdateContactBookListResult extends WiMessage {

    public UpdateContactBookListResult() {
        super(268436496);
    }
}

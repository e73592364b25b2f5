package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server reply: 添加角色.
 */
public class AddRoleResult extends WiMessage {

    public AddRoleResult() {
        super(268503812);
    }
}

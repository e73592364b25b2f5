package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server reply: 添加岗位响应.
 */
public class AddCompanyPostResult extends WiMessage {

    public AddCompanyPostResult() {
        super(268437785);
    }
}

package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 添加岗位响应.
 * The handler works from the stored request and the ret code, so the reply carries no fields of its own.
 */
public class AddCompanyPostResult extends WiMessage {

    public AddCompanyPostResult() {
        // Each instance carries this fixed message id and no fields of its own.
        super(268437785);
    }
}

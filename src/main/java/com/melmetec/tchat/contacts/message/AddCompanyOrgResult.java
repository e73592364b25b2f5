package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server reply: 添加公司部门响应.
 */
public class AddCompanyOrgResult extends WiMessage {

    public AddCompanyOrgResult() {
        super(268437782);
    }
}

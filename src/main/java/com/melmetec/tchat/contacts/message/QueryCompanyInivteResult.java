package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server reply: 查询公司上级组织邀请情况响应.
 */
public class QueryCompanyInivteResult extends WiMessage {

    public QueryCompanyInivteResult() {
        super(268435990);
    }
}

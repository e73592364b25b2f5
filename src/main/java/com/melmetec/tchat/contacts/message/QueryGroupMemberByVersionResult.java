package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server reply: 查询组成员响应.
 */
public class QueryGroupMemberByVersionResult extends WiMessage {

    public QueryGroupMemberByVersionResult() {
        super(268435593);
    }
}

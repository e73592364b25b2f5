package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 查询组成员响应.
 * The handler works from the stored request and the ret code, so the reply carries no fields of its own.
 */
public class QueryGroupMemberByVersionResult extends WiMessage {

    public QueryGroupMemberByVersionResult() {
        // Each instance carries this fixed message id and no fields of its own.
        super(268435593);
    }
}

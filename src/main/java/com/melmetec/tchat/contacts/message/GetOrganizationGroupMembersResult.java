package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server reply: 获取通讯小组成员响应消息.
 */
public class GetOrganizationGroupMembersResult extends WiMessage {

    public GetOrganizationGroupMembersResult() {
        super(268435986);
    }
}

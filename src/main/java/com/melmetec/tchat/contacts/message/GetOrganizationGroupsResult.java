package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server reply: 获取通讯小组列表响应消息.
 */
public class GetOrganizationGroupsResult extends WiMessage {

    public GetOrganizationGroupsResult() {
        super(268435987);
    }
}

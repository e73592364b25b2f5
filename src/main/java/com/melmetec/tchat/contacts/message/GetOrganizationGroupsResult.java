package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 获取通讯小组列表响应消息.
 * The handler works from the stored request and the ret code, so the reply carries no fields of its own.
 */
public class GetOrganizationGroupsResult extends WiMessage {

    public GetOrganizationGroupsResult() {
        // Each instance carries this fixed message id and no fields of its own.
        super(268435987);
    }
}

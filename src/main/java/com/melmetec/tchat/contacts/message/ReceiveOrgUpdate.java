package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 部门信息更新通知; the handler fetches the department tree again.
 * The handler works from the stored request and the ret code, so the reply carries no fields of its own.
 */
public class ReceiveOrgUpdate extends WiMessage {

    public ReceiveOrgUpdate() {
        // Only the wiType tells this notice apart from the others.
        super(536872449);
    }
}

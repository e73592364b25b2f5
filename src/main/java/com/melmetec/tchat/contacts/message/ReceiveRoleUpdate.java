package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 角色信息更新通知; the handler downloads the role lists again.
 * The handler works from the stored request and the ret code, so the reply carries no fields of its own.
 */
public class ReceiveRoleUpdate extends WiMessage {

    public ReceiveRoleUpdate() {
        // Only the wiType tells this notice apart from the others.
        super(536872471);
    }
}

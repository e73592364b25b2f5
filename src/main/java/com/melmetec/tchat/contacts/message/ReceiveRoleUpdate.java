package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server push: 权限信息或部门信息更新.
 */
public class ReceiveRoleUpdate extends WiMessage {

    public ReceiveRoleUpdate() {
        super(536872471);
    }
}

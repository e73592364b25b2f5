package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server push: 权限信息或部门信息更新.
 */
public class ReceiveOrgUpdate extends WiMessage {

    public ReceiveOrgUpdate() {
        super(536872449);
    }
}

package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server push: 公司成员信息同步.
 */
public class ReceiveOrgUserInfoUpdate extends WiMessage {

    public ReceiveOrgUserInfoUpdate() {
        super(536872482);
    }
}

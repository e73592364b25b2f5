package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server push: 公司账号头像更新.
 */
public class ReceiveIconUpdate extends WiMessage {

    public ReceiveIconUpdate() {
        super(536872452);
    }
}

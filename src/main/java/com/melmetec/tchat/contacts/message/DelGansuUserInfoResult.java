package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server reply: 删除甘肃用户信息.
 */
public class DelGansuUserInfoResult extends WiMessage {

    public DelGansuUserInfoResult() {
        super(268463618);
    }
}

package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 删除甘肃用户信息响应.
 * The handler works from the stored request and the ret code, so the reply carries no fields of its own.
 */
public class DelGansuUserInfoResult extends WiMessage {

    public DelGansuUserInfoResult() {
        // Each instance carries this fixed message id and no fields of its own.
        super(268463618);
    }
}

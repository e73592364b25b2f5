package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 公司账号头像更新通知.
 * The handler works from the stored request and the ret code, so the reply carries no fields of its own.
 */
public class ReceiveIconUpdate extends WiMessage {

    public ReceiveIconUpdate() {
        // Only the wiType tells this notice apart from the others.
        super(536872452);
    }
}

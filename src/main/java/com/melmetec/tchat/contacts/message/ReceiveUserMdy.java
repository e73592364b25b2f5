package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server push: 公司账号基本信息修改消息.
 */
public class ReceiveUserMdy extends WiMessage {

    public ReceiveUserMdy() {
        super(536877059);
    }
}

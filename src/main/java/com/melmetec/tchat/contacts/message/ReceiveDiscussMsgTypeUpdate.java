package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server push: 讨论组消息接收方式变化.
 */
public class ReceiveDiscussMsgTypeUpdate extends WiMessage {

    public ReceiveDiscussMsgTypeUpdate() {
        super(536876817);
    }
}

package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server push: 好友信息修改消息.
 */
public class ReceiveFriendMdy extends WiMessage {

    public ReceiveFriendMdy() {
        super(536877060);
    }
}

package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server push: 有人退出讨论组.
 */
public class ReceiveDiscussGroupQuit extends WiMessage {

    public ReceiveDiscussGroupQuit() {
        super(536876819);
    }
}

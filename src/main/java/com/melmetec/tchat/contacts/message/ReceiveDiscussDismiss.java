package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Server push: 解散组.
 */
public class ReceiveDiscussDismiss extends WiMessage {

    public ReceiveDiscussDismiss() {
        super(536876803);
    }
}

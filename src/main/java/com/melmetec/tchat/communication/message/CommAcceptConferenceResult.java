/*
 * WiMessage with no fields of its own; its only content is the fixed code 268435816 passed to the
 * superclass.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 类名含义：应答当前的会议请求的回复内容 
 */
public class CommAcceptConferenceResult extends WiMessage {
    public CommAcceptConferenceResult() {
        super(268435816);
    }
}

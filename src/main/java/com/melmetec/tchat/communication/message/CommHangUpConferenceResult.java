/*
 * A WiMessage with the fixed code 268435814 and no fields of its own.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 挂断会议请求结果
 */
public class CommHangUpConferenceResult extends WiMessage{

    public CommHangUpConferenceResult() {
        super(268435814);
    }
}

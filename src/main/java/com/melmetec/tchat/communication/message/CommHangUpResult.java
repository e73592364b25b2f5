/*
 * A WiMessage with the fixed code 268435604 that carries only a call ID, set through setCallId
 * after construction.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

public class CommHangUpResult extends WiMessage {

    private String callId;     //会议ID

    public CommHangUpResult() {
        super(268435604);
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }
}

/*
 * Carries a call ID and extra text as a WiMessage built with the fixed code 149. Both start null
 * and are set only through setters, and toString shows both.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 通话入会请求
 */
public class CommJoinCallRequest extends WiMessage {
    private String callId;
    private String extraInfo;

    public CommJoinCallRequest() {
        super(149);
    }

    public String getCallId() {
        return callId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        return "JoinCallRequest [callId=" + callId + ", extraInfo=" + extraInfo + "]";
    }
}

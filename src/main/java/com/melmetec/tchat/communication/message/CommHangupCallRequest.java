/*
 * Carries a call ID and extra text as a WiMessage built with the fixed code 148. Both fields start
 * null and are filled only through their setters, and toString shows both.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

public class CommHangupCallRequest extends WiMessage {

    private String callId;     //会议ID
    private String extraInfo;  //额外信息

    public CommHangupCallRequest() {
        super(148);
    }

    public String getCallId() {
        return this.callId;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        return "HangupCallRequest [callId=" + callId + ", extraInfo=" + extraInfo + "]";
    }
}

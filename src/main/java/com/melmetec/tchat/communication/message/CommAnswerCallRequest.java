/*
 * Carries a call identifier and extra information, both left null until their setters run. Each
 * constructor passes the same fixed code 146 to WiMessage, so callers get the same empty message
 * whichever one they use.
 */
package com.melmetec.tchat.communication.message;

import android.content.Context;
import android.widget.RelativeLayout;

import com.melmetec.tchat.message.WiMessage;

/**
 * 接听来电
 */
public class CommAnswerCallRequest extends WiMessage {
    private String callId;
    private String extraInfo;

    public CommAnswerCallRequest() {
        super(146);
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
        return "CommAnswerCallRequest{"
                + "callId='" + callId + '\''
                + ", extraInfo='" + extraInfo + '\''
                + '}';
    }

    // 参数未被使用
    public CommAnswerCallRequest(Context context, RelativeLayout layout, RelativeLayout secondLayout) {
        // Nothing from the arguments is stored, so callId and extraInfo stay null here too.
        super(146);
    }
}

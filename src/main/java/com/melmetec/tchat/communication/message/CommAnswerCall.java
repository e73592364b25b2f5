/*
 * Holds a call identifier, an inviter and extra information, all filled only through setters and
 * printed by toString. It declares no constructor, so Java supplies one that calls WiMessage's
 * no-argument constructor, and no fixed code is passed as in the sibling messages.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 类名含义：请求接听来电
 */
public class CommAnswerCall extends WiMessage {
    private String callId;
    private String extraInfo;
    private String inviter;

    public String getCallId() {
        return callId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getInviter() {
        return inviter;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    @Override
    public String toString() {
        return "CommAnswerCall{"
                + "callId='" + callId + '\''
                + ", inviter='" + inviter + '\''
                + ", extraInfo='" + extraInfo + '\''
                + '}';
    }
}

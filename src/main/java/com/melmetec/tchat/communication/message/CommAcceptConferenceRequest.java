/*
 * Carries a conference identifier and a sender string in a WiMessage built with the fixed code
 * 360. Both values are set in the constructor and can be replaced through the setters, and
 * toString prints each of them quoted.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 类名含义：应答该次会议请求 
 */
public class CommAcceptConferenceRequest extends WiMessage {
    private String confId;

    private String from;

    public CommAcceptConferenceRequest(String confId, String from) {
        super(360);
        this.confId = confId;
        this.from = from;
    }

    public String getConfId() {
        return confId;
    }

    public String getFrom() {
        return from;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public String toString() {
        return "CommAcceptConferenceRequest{"
                + "confId='" + confId + '\''
                + ", from='" + from + '\''
                + '}';
    }
}

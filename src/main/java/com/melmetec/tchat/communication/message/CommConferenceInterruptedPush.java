/*
 * Carries a conference interruption push, made of a conference id and an integer reason, with a
 * fixed WiMessage type code set in the constructor.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

public class CommConferenceInterruptedPush extends WiMessage {
    private String confId;

    /**
     * No reason codes are defined here; any integer set is kept as is.
     */
    private int reason;

    public CommConferenceInterruptedPush() {
        super(536871109);
    }

    public String getConfId() {
        return confId;
    }

    public int getReason() {
        return reason;
    }
    public void setConfId(String confId) {
        this.confId = confId;
    }
    public void setReason(int reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "CommConferenceInterruptedPush{" +
                "confId='" + confId + '\'' +
                ", reason=" + reason +
                '}';
    }
}

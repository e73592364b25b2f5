/*
 * Carries a conference member status change push with the same two fields as the interruption
 * push, a conference id and an integer reason, but a different fixed WiMessage type code.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

public class CommConferenceMemberStatusChangedPush extends WiMessage {
    private String confId;

    /**
     * No member id is held; only the conference id and this integer reason come with the push.
     */
    private int reason;

    public CommConferenceMemberStatusChangedPush() {
        super(536871110);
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

/*
 * A WiMessage data holder for a conference push that carries a conference id, fromWhome, a user
 * id, extra text and an integer reason. It gets a fixed type code from its constructor and is
 * filled through setters.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

public class CommUserRejectConferencePush extends WiMessage {

        private String confId;
        private String fromWhome;
        private String userId;
        private String extraInfo;
        /**
         * An integer reason code that reads 0 until setReason is called, and no meaning for its
         * values is defined in this class.
         */
        private int reason;

    public CommUserRejectConferencePush() {
        // Every instance carries this same type code, and the string fields start as null.
        super(536871112);
    }

    public String getConfId() {
        return confId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getFromWhome() {
        return fromWhome;
    }

    public int getReason() {
        return reason;
    }

    public String getUserId() {
        return userId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFromWhome(String fromWhome) {
        this.fromWhome = fromWhome;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Returns a constant string, so logging an instance reveals none of its fields, including
        // the reason.
        return "CommUserRejectConferencePush{"
                + '}';
    }
}

/*
 * Holds a conference id, a fromWhome value, a user id and extra text for a conference push. It
 * extends WiMessage rather than CommBaseMessage, gets a fixed type code from its constructor, and
 * is filled and read only through plain accessors.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

public class CommUserAcceptConferencePush extends WiMessage {

    private String confId;
    private String fromWhome;
    private String userId;
    private String extraInfo;

    public CommUserAcceptConferencePush() {
        // Passes the fixed type code to WiMessage, and all four fields begin as null.
        super(536871113);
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Returns a constant string with no field values, so logging an instance shows none of its
        // contents.
        return "CommUserAcceptConferencePush{}";
    }
}

/*
 * A WiMessage data holder for a conference push that carries a conference id, extra text, a string
 * src and a numeric dest. A fixed-code constructor creates it, and accessors fill it.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

public class CommUserInvitedPush extends WiMessage {
    private String confId;
    private String extraInfo;
    private String src;
    /**
     * dest is a long while src is a String, so the two ends use different types, and an unset dest
     * reads 0.
     */
    private long dest;

    public CommUserInvitedPush() {
        super(536871111);
    }

    public String getConfId() {
        return confId;
    }

    public long getDest() {
        return dest;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getSrc() {
        return src;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setDest(long dest) {
        this.dest = dest;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    @Override
    public String toString() {
        // Returns CommUserInvitedPush{} whatever the field values are.
        return "CommUserInvitedPush{" +
                '}';
    }
}

/*
 * Holds an incoming conference call push as a WiMessage with a fixed type code. It carries the
 * conference id, a numeric from value, free-form extra info and a list of per-member statuses. It
 * is built empty and filled through setters.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.meeting.message.CommConferenceMemberStatus;
import com.melmetec.tchat.message.WiMessage;

import java.util.List;

public class CommConferenceCallInComingPush extends WiMessage {

    private String confId;

    private long from;

    private String extraInfo;

    /**
     * Package-private, unlike the other fields; the setter stores the given list reference itself,
     * so later changes to that list show up here.
     */
    List<CommConferenceMemberStatus> conferenceMemberStatus;

    public CommConferenceCallInComingPush() {
        super(536871107);
    }

    public String getConfId() {
        return confId;
    }

    public List<CommConferenceMemberStatus> getConferenceMemberStatus() {
        return conferenceMemberStatus;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public long getFrom() {
        return from;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setConferenceMemberStatus(List<CommConferenceMemberStatus> conferenceMemberStatus) {
        this.conferenceMemberStatus = conferenceMemberStatus;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    /**
     * from is printed inside quotes although it is a number, and the member status list is not
     * printed.
     */
    @Override
    public String toString() {
        return "CommConferenceCallInComingPush{" +
                "confId='" + confId + '\'' +
                ", from='" + from + '\'' +
                ", extraInfo='" + extraInfo + '\'' +
                '}';
    }
}

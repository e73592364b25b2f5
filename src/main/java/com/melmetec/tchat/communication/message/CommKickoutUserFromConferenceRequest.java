/*
 * Carries a conference ID, a list of numeric user IDs and extra text as a WiMessage built with the
 * fixed code 368. All three start null and come from setters. The list is kept by reference, so
 * later changes the caller makes to it show in the message.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

public class CommKickoutUserFromConferenceRequest extends WiMessage {
    private String confId;
    private List<Long> userIds;
    private String extraInfo;

    public CommKickoutUserFromConferenceRequest() {
        super(368);
    }

    public String getConfId() {
        return confId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
    }

    @Override
    public String toString() {
        return "KickoutUserFromConferenceRequest{" +
                "confId='" + confId + '\'' +
                ", userIds=" + userIds +
                ", extraInfo='" + extraInfo + '\'' +
                '}';
    }
}

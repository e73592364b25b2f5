/*
 * Carries a call ID, a list of numeric UA IDs and extra text as a WiMessage built with the fixed
 * code 150. All three fields are null until their setters run.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

/**
 * 通话 --------邀请其他入编会中
 */
public class CommInviteUserToCallRequest extends WiMessage {
    private String callId;
    private ArrayList<Long> uaIdList;
    private String extraInfo;

    public CommInviteUserToCallRequest() {
        super(150);
    }

    public String getCallId() {
        return callId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public ArrayList<Long> getUaIdList() {
        return uaIdList;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Stores the given ArrayList itself, so adding to or removing from it later changes the IDs
     * this message holds.
     */
    public void setUaIdList(ArrayList<Long> uaIdList) {
        this.uaIdList = uaIdList;
    }

    @Override
    public String toString() {
        return "InviteUserToCallRequest [callId=" + callId + ", uaIdList=" + uaIdList + ", extraInfo=" + extraInfo + "]";
    }
}

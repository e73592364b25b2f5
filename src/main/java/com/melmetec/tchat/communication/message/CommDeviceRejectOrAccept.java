/*
 * Carries the decision of a device that is the callee: the call id, an integer reject-or-accept
 * value and extra info. It can be filled by setters or built in one step, and both constructors
 * pass the same fixed WiMessage type code.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 设备为被叫时，进行拒绝或接通花通知iService
 */

public class CommDeviceRejectOrAccept extends WiMessage {
    private String callId;
    /**
     * No values are defined here for reject or accept; whatever integer the caller sets is passed
     * along.
     */
    private int rejectOrAccept;
    private String extraInfo;

    public CommDeviceRejectOrAccept() {
        super(536871169);
    }
    public String getCallId() {
        return callId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getRejectOrAccept() {
        return rejectOrAccept;
    }
    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }


    public void setRejectOrAccept(int rejectOrAccept) {
        this.rejectOrAccept = rejectOrAccept;
    }



    /**
     * Fills all three fields at once and uses the same type code as the no-argument constructor.
     */
    public CommDeviceRejectOrAccept(String callId, int rejectOrAccept, String extraInfo) {
        super(536871169);
        this.callId = callId;
        this.rejectOrAccept = rejectOrAccept;
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        return "DeviceRejectOrAccept{" +
                "callId='" + callId + '\'' +
                ", rejectOrAccept=" + rejectOrAccept +
                ", extraInfo='" + extraInfo + '\'' +
                '}';
    }
}

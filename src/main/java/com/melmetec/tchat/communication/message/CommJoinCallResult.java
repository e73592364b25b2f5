/*
 * Holds a call ID, a CallInfo and a boxed creator ID as a WiMessage built with the fixed code
 * 268435605, all filled through setters.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.mstplib.rtc.CallInfo;
import com.melmetec.tchat.message.WiMessage;

public class CommJoinCallResult extends WiMessage {
    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them directly, bypassing the accessors.
     */
    String callId;
    CallInfo callInfo;
    /**
     * Boxed Long, so getCreateID returns null until set. Unboxing that null to a long throws
     * NullPointerException.
     */
    Long createID;

    public CommJoinCallResult() {
        super(268435605);
    }

    public String getCallId() {
        return this.callId;
    }

    public CallInfo getCallInfo() {
        return this.callInfo;
    }

    public Long getCreateID() {
        return this.createID;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCallInfo(CallInfo callInfo) {
        this.callInfo = callInfo;
    }

    public void setCreateID(Long createID) {
        this.createID = createID;
    }

    @Override
    public String toString() {
        return "JoinCallResult [callId=" + callId + ", createID=" + createID + ", callInfo=" + callInfo+ "]";
    }
}

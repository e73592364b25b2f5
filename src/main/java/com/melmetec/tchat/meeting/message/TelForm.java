/*
 * Telephone access form for a meeting, carrying a call id and a meeting voice id. MeetingInfo's
 * server constructor reads getMstpId to set the meeting's voice id when the access form is a
 * TelForm.
 */
package com.melmetec.tchat.meeting.message;

/**
 * 接入形式 目标：电话接入
 */
public class TelForm extends ConferenceForm {
    /** 呼叫id,用于呼出电话 **/
    private String callId;
    /** 会议语音Id **/
    private String mstpId;

    public TelForm(String callId, String mstpId) {
        super();
        this.callId = callId;
        this.mstpId = mstpId;
    }

    public String getCallId() {
        return callId;
    }

    public String getMstpId() {
        return mstpId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setMstpId(String mstpId) {
        this.mstpId = mstpId;
    }

    @Override
    public String toString() {
        return "TelForm{" + "callId='" + callId + '\'' + ", mstpId='" + mstpId + '\'' + '}';
    }

    /**
     * Empty form; both ids stay null until set.
     */
    public TelForm() {
        super();
    }
}

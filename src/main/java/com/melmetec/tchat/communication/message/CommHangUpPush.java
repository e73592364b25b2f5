/*
 * Carries a hang-up notice as a WiMessage built with the fixed code 536871058. It holds a call ID,
 * an MSTP ID, a UA ID, an int reason, extra text and a TCallInfo. It can be built empty and filled
 * through setters, or built with the five scalar fields at once. Neither constructor sets info,
 * which only setInfo fills.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.TCallInfo;

/**
 * 挂断会议推送
 */
public class CommHangUpPush extends WiMessage {
    private String callId;     //会议ID
    private String mstpId;     //MSTP ID
    private String uaId;
    /**
     * Int, so an unset reason reads 0.
     */
    private int reason;        //挂断会议的原因
    private String extraInfo;  //额外信息
    private TCallInfo info; //呼叫详细信息

    public CommHangUpPush() {
        super(536871058);
    }

    public String getCallId() {
        return this.callId;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public TCallInfo getInfo() {
        return this.info;
    }

    public String getMstpId() {
        return this.mstpId;
    }

    public int getReason() {
        return this.reason;
    }

    public String getUaId() {
        return this.uaId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setInfo(TCallInfo info) {
        this.info = info;
    }

    public void setMstpId(String mstpId) {
        this.mstpId = mstpId;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setUaId(String uaId) {
        this.uaId = uaId;
    }

    @Override
    public String toString() {
        return "HangUpPush [callId=" + callId + ", mstpId=" + mstpId + ", reason=" + reason + ", extraInfo=" + extraInfo + ", info=" + info + "]";
    }

    /**
     * Passes the same code as the no-argument constructor, so both forms produce the same message
     * type. The two values must change together.
     */
    public CommHangUpPush(String callId, String mstpId, String uaId, int reason, String extraInfo) {
        super(536871058);
        this.callId = callId;
        this.mstpId = mstpId;
        this.uaId = uaId;
        this.reason = reason;
        this.extraInfo = extraInfo;
    }
}

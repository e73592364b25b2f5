/*
 * Plain holder for the parameters used to start a call: a sequence string, media and call type
 * from the rtc library, callee ids as strings, a conversation name and extra info for the other
 * side. Unlike CommCreateCallRequest it is not a WiMessage, and it names callees by string id
 * instead of numeric UA id. All fields are set through setters.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.mstplib.rtc.CallType;
import com.melmetec.mstplib.rtc.MediaType;

import java.util.ArrayList;

public class CommCreateCall {
    private String seq;
    private MediaType mediaType; // 音视频选择
    private CallType callType; // 呼叫方式选择
    /**
     * Stored by reference, so changes to the caller's list show up here; an empty or null list is
     * not rejected.
     */
    private ArrayList<String> calleeMstpIds; // 被呼叫人mstpId
    private String coversionName; // 会话名字
    private String extInfo; // 传输给对端的信息

    public CallType getCallType() {
        return callType;
    }

    public ArrayList<String> getCalleeMstpIds() {
        return calleeMstpIds;
    }

    public String getCoversionName() {
        return coversionName;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public String getSeq() {
        return seq;
    }

    public void setCallType(CallType callType) {
        this.callType = callType;
    }

    public void setCalleeMstpIds(ArrayList<String> calleeMstpIds) {
        this.calleeMstpIds = calleeMstpIds;
    }

    public void setCoversionName(String coversionName) {
        this.coversionName = coversionName;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    /**
     * Prints every field, with seq and the enums unquoted and the two free-text fields quoted.
     */
    @Override
    public String toString() {
        return "CreateCall{" +
                "seq=" + seq +
                ", mediaType=" + mediaType +
                ", callType=" + callType +
                ", calleeMstpIds=" + calleeMstpIds +
                ", coversionName='" + coversionName + '\'' +
                ", extInfo='" + extInfo + '\'' +
                '}';
    }
}

/*
 * Request message to create a call, sent as WiMessage type 145. The caller and callees are numeric
 * UA ids, along with the call type, media type, conversation name and extra info. It can be built
 * empty and filled by setters, or in one step through the six-argument constructor, which sets
 * every field except convertId.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.mstplib.rtc.CallType;
import com.melmetec.mstplib.rtc.MediaType;
import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class CommCreateCallRequest extends WiMessage {
    private CallType callType;
    /**
     * Only setConvertId fills this; neither constructor does, so it stays 0 until set.
     */
    private long convertId;
    private long callerUAId;
    /**
     * Both the setter and the full constructor keep the given list reference instead of a copy.
     */
    private ArrayList<Long> calleeUAIds;
    private String coversionName;
    private MediaType mediaType; // 音视频选择
    private String extInfo; // 传输给对端的信息

    public CommCreateCallRequest() {
        super(145);
    }

    public CallType getCallType() {
        return callType;
    }

    public ArrayList<Long> getCalleeUAIds() {
        return calleeUAIds;
    }

    public long getCallerUAId() {
        return callerUAId;
    }

    public long getConvertId() {
        return convertId;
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

    public void setCallType(CallType callType) {
        this.callType = callType;
    }

    public void setCalleeUAIds(ArrayList<Long> calleeUAIds) {
        this.calleeUAIds = calleeUAIds;
    }

    public void setCallerUAId(long callerUAId) {
        this.callerUAId = callerUAId;
    }

    public void setConvertId(long convertId) {
        this.convertId = convertId;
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

    /**
     * callerUAId and convertId are not printed.
     */
    @Override
    public String toString() {
        return "CreateCallRequest [callType=" + callType + ", mediaType=" + mediaType + ", calleeUAIds=" + calleeUAIds
                + ", coversionName=" + coversionName + ", extInfo=" + extInfo + "]";
    }

    /**
     *
     * @param callType 呼叫方式选择
     * @param callerUAId 呼叫人ua id
     * @param calleeUAIds 被呼叫人ua ids
     * @param coversionName 讨论组名称
     * @param mediaType 音视频选择
     * @param extInfo 传输给对端的信息
     */
    public CommCreateCallRequest(CallType callType, long callerUAId, ArrayList<Long> calleeUAIds, String coversionName, MediaType mediaType,
                                 String extInfo) {
        // Same type code as the no-argument constructor, so both ways of building the object give
        // the same kind of message.
        super(145);
        this.callType = callType;
        this.callerUAId = callerUAId;
        this.calleeUAIds = calleeUAIds;
        this.coversionName = coversionName;
        this.mediaType = mediaType;
        this.extInfo = extInfo;
    }


}

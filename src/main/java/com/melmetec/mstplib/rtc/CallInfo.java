/*
 * Holds the state of one call: its id, type, media type, chairman, name, creation time, version
 * and participants. Members are kept as CallMember objects in a list that starts as null and is
 * created by the first addMember. getMemberMstpIdList derives a plain list of ids from that member
 * list.
 */
package com.melmetec.mstplib.rtc;

import java.util.ArrayList;
import java.util.List;

/**
 * 呼叫信息实体类
 * @package com.melmetec.mstplib.rtc
 */
public class CallInfo {

    public String getCallId() {
        return mCallId;
    }

    public void setCallId(String callId) {
        this.mCallId = callId;
    }

    public CallType getCallType() {
        return mCallType;
    }

    public void setCallType(CallType callType) {
        this.mCallType = callType;
    }

    public MediaType getMediaType() {
        return mMediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mMediaType = mediaType;
    }

    public String getChairman() {
        return mChairman;
    }

    public void setChairman(String chairmanMstpId) {
        this.mChairman = chairmanMstpId;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        this.mCreateTime = createTime;
    }

    /**
     * Builds a new list in member order, so members "a" and "b" give ["a","b"]. A null or empty
     * member list gives an empty list, never null.
     */
    public List<String> getMemberMstpIdList() {
        List<String> idList = new ArrayList<String>();
        if (mMemberList != null && !mMemberList.isEmpty()) {
            for (CallMember member : mMemberList) {
                idList.add(member.getMstpId());
            }
        }
        return idList;
    }

    /**
     * Returns the stored list itself, which is null until setMemberList or addMember runs.
     */
    public List<CallMember> getMemberList() {
        return mMemberList;
    }

    /**
     * Keeps the given reference, so later changes to that list show up in this object.
     */
    public void setMemberList(List<CallMember> memberList) {
        this.mMemberList = memberList;
    }

    /**
     * contains relies on equals, which CallMember does not override, so only the very same object
     * is skipped. A second CallMember carrying an equal id is still added.
     */
    public void addMember(CallMember member) {
        if (mMemberList == null) {
            mMemberList = new ArrayList<CallMember>();
        }
        if (!mMemberList.contains(member)) {
            mMemberList.add(member);
        }
    }
    
    public String getCallName() {
        return mCallName;
    }

    public void setCallName(String callName) {
        this.mCallName = callName;
    }

    @Override
    public String toString() {
        return "CallInfo [callId=" + mCallId + ", callType=" + mCallType + ", mediaType="
                + mMediaType + ", chairman=" + mChairman + ", createTime=" + mCreateTime
                + ", memberList=" + mMemberList + ", callName=" + mCallName + "]";
    }

    public void setVersion(int ver) {
        mVersion = ver;
    }

    public int getVersion() {
        return mVersion;
    }

    private String mCallId;
    private CallType mCallType;
    private MediaType mMediaType;
    private String mChairman;
    /**
     * Defaults to 0 until setCreateTime is called; mVersion likewise starts at 0.
     */
    private long mCreateTime;
    private List<CallMember> mMemberList;
    private int mVersion;
    private String mCallName;
}

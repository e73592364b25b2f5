/*
 * Describes one participant in a call: the user id, device type, status and the last action
 * applied. It also records whether the member is kicked out or allowed to speak, each with the id
 * of whoever changed it. CallInfo collects these objects for each call.
 */
package com.melmetec.mstplib.rtc;

import com.melmetec.mstplib.DeviceType;

/**
 * 会议成员信息实体类
 * @package com.melmetec.mstplib.rtc
 */
public class CallMember {

    /**
     * A new member may speak and is not kicked out. Device type, status, last action and both
     * operators stay null until they are set.
     */
    public CallMember(String id) {
        mMstpId = id;
        mSpeak = true;
        mKickout = false;
    }

    public String getMstpId() {
        return mMstpId;
    }

    public void setMstpId(String mstpId) {
        this.mMstpId = mstpId;
    }

    public DeviceType getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.mDeviceType = deviceType;
    }

    public UserStatusType getStatus() {
        return mStatus;
    }

    public void setStatus(UserStatusType status) {
        this.mStatus = status;
    }

    public void setLastAction(ActionType action) {
        mLastAction = action;
    }

    /**
     * Returns the same field as getLastAction.
     */
    public ActionType getAction() {
        return mLastAction;
    }

    /**
     * Changes only the flag; the operator is recorded separately through setKickoutOperator.
     */
    public void setKickout(boolean beKickout) {
        mKickout = beKickout;
    }

    public boolean getKickout() {
        return mKickout;
    }

    /**
     * Changes only the flag, independently of setSpeakOperator.
     */
    public void setSpeak(boolean speak) {
        mSpeak = speak;
    }

    public boolean getSpeak() {
        return mSpeak;
    }

    public String getKickoutOperator() {
        return mKickoutOperator;
    }

    public void setKickoutOperator(String operator) {
        this.mKickoutOperator = operator;
    }

    public String getSpeakOperator() {
        return mSpeakOperator;
    }

    public void setSpeakOperator(String operator) {
        this.mSpeakOperator = operator;
    }

    public ActionType getLastAction() {
        return mLastAction;
    }

    @Override
    public String toString() {
        return "CallMember [mstpId=" + mMstpId + ", deviceType=" + mDeviceType + ", status="
                + mStatus + ", lastAction=" + mLastAction + ", kickout=" + mKickout
                + ", kickoutOperator=" + mKickoutOperator + ", speak=" + mSpeak
                + ", speakOperator=" + mSpeakOperator + "]";
    }

    private DeviceType mDeviceType;
    private UserStatusType mStatus;

    private String mMstpId;
    private String mKickoutOperator;
    private String mSpeakOperator;
    private boolean mKickout;
    private boolean mSpeak;
    private ActionType mLastAction;
}

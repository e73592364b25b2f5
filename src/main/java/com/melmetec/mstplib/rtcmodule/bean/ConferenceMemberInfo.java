package com.melmetec.mstplib.rtcmodule.bean;

import com.melmetec.mstplib.DeviceType;
import com.melmetec.mstplib.rtcmodule.constant.ConferenceMemberAction;
import com.melmetec.mstplib.rtcmodule.constant.ConferenceMemberStatus;

/**
 * Plain holder for one member's state; unlike ConferenceInfo it does not implement Serializable.
 */
public class ConferenceMemberInfo {
    /** 成员ID */
    private String mMstpId;
    /** 成员状态 */
    private ConferenceMemberStatus mStatus;
    /** 成员最后操作 */
    private ConferenceMemberAction mLastAction;
    /** 接听方式 */
    private DeviceType mDeviceType;
    /** 是否被听障  true or false */
    private boolean mDeafed;
    /** 是否被静音  true or false */
    private boolean mSilenced;
    
    /** 操作者 */
    private int mOperator;
    
    /**
     * set the id of session member
     * @param mstpId
     */
    public void setMstpId(String mstpId) {
        this.mMstpId = mstpId;
    }
    
    public String getMstpId() {
        return mMstpId;
    }
    
    /**
     * set status of the session member
     * @param confMemberStatus
     */
    public void setStatus(ConferenceMemberStatus confMemberStatus) {
        // Null is stored as is; no default status is assigned.
        this.mStatus = confMemberStatus;
    }
    
    public ConferenceMemberStatus getStatus() {
        return mStatus;
    }
    
    /**
     * set the ConferenceMemberAction of session member
     * @param action
     */
    public void setLastAction(ConferenceMemberAction action) {
        this.mLastAction = action;
    }
    
    public ConferenceMemberAction getLastAction() {
        return mLastAction;
    }
    
    /**
     * 设置该与会成员的接听方式
     * @param deviceType 设备类型
     */
    public void setDeviceType(DeviceType deviceType) {
        this.mDeviceType = deviceType;
    }
    
    /**
     * 获取该与会成员的接听方式
     * @return 该成员接听时的设备类型
     */
    public DeviceType getDeviceType() {
        return this.mDeviceType;
    }
    
    /**
     * true if member is deafed, false otherwise
     * @param deaf
     */
    public void setDeafed(boolean deaf) {
        // Only records the flag; no audio action happens here.
        this.mDeafed = deaf;
    }
    
    public boolean isDeafed() {
        return mDeafed;
    }
    
    public void setSilenced(boolean mute) {
        this.mSilenced = mute;
    }
    
    public boolean isSilenced() {
        return mSilenced;
    }
    
    /**
     * Kept as a raw int with no mapping to an enum.
     */
    public void setOperator(int operator) {
        this.mOperator = operator;
    }
    
    public int getOperator() {
        return mOperator;
    }
}

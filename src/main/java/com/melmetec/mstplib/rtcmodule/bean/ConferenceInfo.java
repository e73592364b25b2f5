/*
 * Holds one conference's details as a mutable bean with no logic of its own: each setter stores
 * its argument as given, and each getter returns the stored field. Some codes are kept as enums
 * (status, type, audio record state, device type) and others as raw ints (video record, media
 * type, operator type, version). Callers convert ints through the enums' valueOf(int) where one
 * exists. The class is Serializable, but both member lists are transient, so after Java
 * deserialization they come back null and must be set again.
 */
package com.melmetec.mstplib.rtcmodule.bean;

import com.melmetec.mstplib.DeviceType;
import com.melmetec.mstplib.rtcmodule.constant.ConferenceStatus;
import com.melmetec.mstplib.rtcmodule.constant.ConferenceType;
import com.melmetec.mstplib.rtcmodule.constant.RecordStatus;

import java.io.Serializable;
import java.util.List;

/**
 * 会议详细信息
 */
public class ConferenceInfo implements Serializable{
    /**
     * Java serialization compares this value with the one in the stream. Changing it makes
     * previously serialized ConferenceInfo data fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1905162041950251407L;
    
    /** 会议ID */
    private String mConfId;
    /** 会议密码 */
    private String mMemberPassword;
    /** 主持人密码 */
    private String mComperePassword;
    /** 会议名称 */
    private String mConfName;
    /** 会议主持人 */
    private String mCompere;
    /** 会议创建者ID */
    private String mCreator;
    /** 发起该次会议的设备类型 */
    
    private DeviceType mDeviceType;
    
    /** 会议最大成员数 */
    private int mMaxCount;
    /** 会议开始时间  [毫秒级时间戳] */
    private long mBeginTime;
    /** 会议结束时间 [毫秒级时间戳] */
    private long mEndTime;
    /** 会议创建时间  [毫秒级时间戳] */
    private long mCreateTime;
    /** 音频录制状态 */
    private RecordStatus mAudioRecord;
    
    /**
     * Kept as a raw int, unlike mAudioRecord, which is a RecordStatus; no conversion happens in
     * this class.
     */
    private int mVideoRecord;
    
    /**
     * Defaults to false until setLock is called; the matching dictionary key in ConferenceConstant
     * is "isLock".
     */
    private boolean mLock;
    
    private int mVersion;
    
    /**
     * Stays null until setStatus is called; it does not default to CONF_STATUS_UNKOWN, so readers
     * must handle null.
     */
    private ConferenceStatus mStatus;
    /**
     * 1 为创建，2为更新, 3为显示
     */
    private int mOperatorType;
    /**
     * 参与者ID列表
     */
    private transient List<String> mMemberList;
    
    /**
     * Also transient, so Java serialization skips it and it reads back as null.
     */
    private transient List<ConferenceMemberInfo> mMemberInfoList;
    
    /**
     * Zero until setAppId is called.
     */
    private long mAppId;
    
    /**
     * 会议时长
     */
    private int mDuration;
    
    /**
     * Raw int code; this class accepts any value without checking it.
     */
    private int mMediaType;
    
    /**
     * Null until setConfType is called. ConferenceType.valueOf(int) maps an unlisted int to
     * CONF_TYPE_UNKNOWN, never to null.
     */
    private ConferenceType mConfType;
    
    /**
     * Zero until set; setAudioRecordingsCount stores its argument unchanged.
     */
    private int mAudioRecordingsCount;
    
    /**
     * 获取录音文件总数
     */
    public int getAudioRecordingsCount() {
        return mAudioRecordingsCount;
    }

    /**
     * 设置录音文件总数
     */
    public void setAudioRecordingsCount(int audioRecordingsCount) {
        this.mAudioRecordingsCount = audioRecordingsCount;
    }

    /**
    * 设置发起该次会议的设备类型
    * @param deviceType 设备类型
    */
    public void setDeviceType(DeviceType deviceType) {
        this.mDeviceType = deviceType;
    }
    
    /**
    * 获取发起会议的设备类型 
    * @return 发起会议的设备类型
    */
    public DeviceType getDeviceType() {
        return this.mDeviceType;
    }
    
    /**
     * 设置该会议对应的appId
     * @param appId
     */
    public void setAppId(long appId) {
        this.mAppId = appId;
    }
    
    /**
     * 获取当前的appId
     * @return appid
     */
    public long getAppId() {
        return mAppId;
    }
    
    /**
     *设置会议媒体类型
     */
    public void setMediaType(int mediaType) {
        mMediaType = mediaType;
    }
    /**
     * 获取会议媒体类型
     */
    public int getMediaType() {
        return mMediaType;
    }
    
    /**
     * 设置会议类型
     * @param confType
     */
    public void setConfType(ConferenceType confType) {
        mConfType = confType;
    }
    
    /**
     * Returns null if setConfType was never called.
     */
    public ConferenceType getConfType() {
        return mConfType;
    }

    public void setMaxCount (int maxCount) {
        this.mMaxCount = maxCount;
    }
    public int getMaxCount() {
        return mMaxCount;
    }
    
    public void setMemberPassword (String password) {
        this.mMemberPassword = password;
    }
    public String getMemberPassword() {
        return mMemberPassword;
    }
    public void setComperePassword (String compere) {
        this.mComperePassword = compere;
    }
    public String getComperePassword() {
        return mComperePassword;
    }
    public void setCompere(String compere) {
        this.mCompere = compere;
    }
    public String getCompere() {
        return mCompere;
    }
    
    public void setCreateTime(long createTime) {
        this.mCreateTime = createTime;
    }
    public long getCreateTime() {
        return mCreateTime;
    }
    public void setEndTime(long endTime) { 
        this.mEndTime = endTime;
    }
    public long getEndTime() {
        return mEndTime;
    }
    
    /**
     * Takes the enum itself; to store a raw code, pass RecordStatus.valueOf(code), e.g. 2 gives
     * RECORD_STATUS_END.
     */
    public void setAudioRecord(RecordStatus recordStatus) {
        this.mAudioRecord = recordStatus;
    }
    
    public RecordStatus getAudioRecord() {
        return mAudioRecord;
    }
    
    public void setVideoRecord(int videoRecord) {
        this.mVideoRecord = videoRecord;
    }
    public int getVideoRecord() {
        return mVideoRecord;
    }
    
    public void setLock(boolean lock) {
        this.mLock = lock;
    }
    public boolean isLock() {
        return mLock;
    }
    
    public void setVersion(int version) {
        this.mVersion = version;
    }
    public int getVersion() {
        return mVersion;
    }
    
    public void setStatus(ConferenceStatus confStatus) {
        this.mStatus = confStatus;
    }
    /**
     * Returns null, not an UNKOWN constant, when no status has been set.
     */
    public ConferenceStatus getStatus() {
        return mStatus;
    }
    
    public void setCreator(String creator) {
        this.mCreator = creator;
    }
    public String getCreator() {
        return mCreator;
    }
    
    /**
     * 设置会议时长
     * @param duration
     */
    public void setDuration(int duration) {
        this.mDuration = duration;
    }
    
    public int getDuration() {
        return mDuration;
    }
    
    public void setMemberList(List<String> memberList) {
        this.mMemberList = memberList;
    }
    
    /**
     * Returns the same list object that was given to setMemberList, so changes made through either
     * reference are seen by both; null after deserialization.
     */
    public List<String> getMemberList() {
        return mMemberList;
    }
    
    /**
     * OperatorType
     * @see ConferenceConstant
     */
    public void setOperatorType(int opType) {
        // The codes match ConferenceConstant.CONF_OPERATOR_TYPE_CREATE, _UPDATE and _DISPLAY (1,
        // 2, 3); any other int is stored as given.
        this.mOperatorType = opType;
    }
    public int getOperatorType() {
        return mOperatorType;
    }
    
    public void setConfId(String confId) {
        this.mConfId = confId;
    }
    
    public String getConfId() {
        return mConfId;
    }
    
    public void setConfName(String confName) {
        this.mConfName = confName;
    }
    
    public String getConfName() {
        return mConfName;
    }
    
    public void setBeginTime(long beginTime) {
        this.mBeginTime = beginTime;
    }
    
    public long getBeginTime() {
        return mBeginTime;
    }
    
   
    public void setMemberInfoList(List<ConferenceMemberInfo> memberInfoList) {
        this.mMemberInfoList = memberInfoList;
    }
    /**
     * Returns the exact list passed to setMemberInfoList, not a copy; because the field is
     * transient, this is null after deserialization.
     */
    public List<ConferenceMemberInfo> getMemberInfoList() {
        return mMemberInfoList;
    }
}

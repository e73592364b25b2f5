/*
 * Meeting model exchanged between the phone client and the server. It is a flat holder of ids,
 * title, chairman, status, begin time in seconds, duration in minutes, type, repeat and access
 * form. One constructor builds it from a MeetingInfoBase plus repeat info, chairman id, type and
 * user id. Smaller constructors make a key object from a meeting id, type and optional group and
 * company ids. MeetingInfo's constructor reads it back, recomputing status from beginTime and
 * duration.
 */
package com.melmetec.tchat.meeting.message;

import com.melmetec.tchat.message.bean.RepetiInfo;

/**
 * 手机客户端与USSServer端数据交互的会议模型
 * 
 */
public class SSMeetingInfo {
    /**
     * Not set by any constructor here, so it stays 0 until setVersion.
     */
    private long version;
    /** 联系人id **/
    private String UAID;
    /** 会议id **/
    private long mId;
    /** 会议群id **/
    private String gId;
    /** 企业id */
    private String cpyId;
    /** 主题 */
    private String title;
    /** 主持人id **/
    private String chairManId;
    /** 主持人手机号码 **/
    private String chairManPhone;
    /** 会议状态 **/
    private int status;
    /** 会议信息是否已经更新 (true:更新,false:未更新,默认为false) */
    private boolean isUpdate;
    /** 会议说明 **/
    private String remark;
    /** 地址 **/
    private String address;
    /** 开始时间 **/
    private long beginTime;
    /** 持续时间(分钟) **/
    private int duration;
    /** 是否重复会议 **/
    private boolean isRepeat;
    /** 数据库中的标志位0 - 5 临时，召集，语音，视频，预约，电话 **/
    private int mType;
    /** 会议直接开会标志位（预约后1 或 立即开会后2） **/
    private int mBeginType;
    /** 预留UAID字符串 **/
    private String mRecord;
    /** 会议周期/重复开会信息 **/
    private RepetiInfo repetiInfo;
    /** 会议会话接入形式 **/
    private ConferenceForm conferenceForm;

    /** 本方用户的邀请结果 **/
    private int inviteResult;
    /**
     * 是否有冲突的会议
     */
    private boolean isConflict;
    /**
     * Set only through setConfereeInfo and not read by the constructors here.
     */
    private ConfereeInfo confereeInfo;

    /**
     * Package-private, like confId, so classes in this package can set it directly; no constructor
     * fills it.
     */
    int channel;

    /**
     * MeetingInfo copies this into its own conference id.
     */
    String confId;

    public String getAddress() {
        return address;
    }

    /**
     * Seconds; MeetingInfo multiplies by 1000 before comparing with the clock.
     */
    public long getBeginTime() {
        return beginTime;
    }

    public String getChairManId() {
        return chairManId;
    }

    public String getChairManPhone() {
        return chairManPhone;
    }

    public int getChannel() {
        return channel;
    }

    public String getConfId() {
        return confId;
    }

    public ConfereeInfo getConfereeInfo() {
        return confereeInfo;
    }

    public ConferenceForm getConferenceForm() {
        return conferenceForm;
    }

    public String getCpyId() {
        return cpyId;
    }

    /**
     * Minutes; multiplied by 60 and added to the begin time to get the end in seconds.
     */
    public int getDuration() {
        return duration;
    }

    public int getInviteResult() {
        return inviteResult;
    }

    public String getRemark() {
        return remark;
    }

    public RepetiInfo getRepetiInfo() {
        return repetiInfo;
    }

    /**
     * MeetingInfo keeps 4 and 5 as they are and derives any other value from the time.
     */
    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUAID() {
        return UAID;
    }

    public long getVersion() {
        return version;
    }

    public String getgId() {
        return gId;
    }

    public int getmBeginType() {
        return mBeginType;
    }

    public long getmId() {
        return mId;
    }

    public String getmRecord() {
        return mRecord;
    }

    public int getmType() {
        return mType;
    }

    public boolean isConflict() {
        return isConflict;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setChairManId(String chairManId) {
        this.chairManId = chairManId;
    }

    public void setChairManPhone(String chairManPhone) {
        this.chairManPhone = chairManPhone;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setConfereeInfo(ConfereeInfo confereeInfo) {
        this.confereeInfo = confereeInfo;
    }

    public void setConferenceForm(ConferenceForm conferenceForm) {
        this.conferenceForm = conferenceForm;
    }

    public void setConflict(boolean isConflict) {
        this.isConflict = isConflict;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInviteResult(int inviteResult) {
        this.inviteResult = inviteResult;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRepeat(boolean isRepeat) {
        this.isRepeat = isRepeat;
    }

    public void setRepetiInfo(RepetiInfo repetiInfo) {
        this.repetiInfo = repetiInfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUAID(String uAID) {
        UAID = uAID;
    }

    public void setUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }

    public void setmBeginType(int mBeginType) {
        this.mBeginType = mBeginType;
    }

    public void setmId(long mId) {
        this.mId = mId;
    }

    public void setmRecord(String mRecord) {
        this.mRecord = mRecord;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    /**
     * 用于后台云会议接口调用的对象
     *
     * @param meetingInfoBase 会议基本对象信息
     * @param repetiInfo 重复会议信息对象,无重复 则传null
     * @param uAID 主持人id
     * @param chanelId 联系人id
     */
    public SSMeetingInfo(MeetingInfoBase meetingInfoBase, RepetiInfo repetiInfo, String uAID, int meetingType, String chanelId) {
        // Delegates with no access form, so conferenceForm stays null and a MeetingInfo built from
        // this object gets no meeting voice id.
        this(meetingInfoBase, repetiInfo, uAID, meetingType, null, chanelId);
    }

    @Override
    public String toString() {
        // Lists every field except UAID and confereeInfo.
        return "SSMeetingInfo{" + "repetiInfo=" + repetiInfo + ", conferenceForm=" + conferenceForm + ", title='" + title + '\'' + ", mId=" + mId + ", chairManId=" + chairManId
                + ", chairManPhone='" + chairManPhone + '\'' + ", status=" + status + ", isUpdate=" + isUpdate + ", remark='" + remark + '\'' + ", address='" + address + '\''
                + ", beginTime=" + beginTime + ", duration=" + duration + ", isRepeat=" + isRepeat + ", mType=" + mType + ", mBeginType=" + mBeginType + ", gId=" + gId
                + ", inviteResult=" + inviteResult + ", isConflict=" + isConflict + ", mRecord='" + mRecord + '\'' + ", version=" + version + ", channel=" + channel + ", confId=" + confId
                + ", cpyId=" + cpyId + '}';
    }

    public SSMeetingInfo(MeetingInfoBase meetingInfoBase, RepetiInfo repetiInfo, String uAID, int meetingType, ConferenceForm conferenceForm, String chanelId) {
        super();
        // Default before the repeat check below, which reads the base object's repeat info rather
        // than the repetiInfo argument.
        this.isRepeat = false;

        this.repetiInfo = repetiInfo;
        // The repetiInfo argument is stored even when it differs from the base object's, which is
        // the one used for isRepeat.
        this.conferenceForm = conferenceForm;

        // Parameter mapping: chanelId becomes UAID and uAID becomes chairManId.
        this.UAID = chanelId;
        this.cpyId = meetingInfoBase.getCpyId();
        this.title = meetingInfoBase.getTitle();
        this.mId = meetingInfoBase.getmId();
        this.chairManId = uAID;
        // Without a time object, duration and beginTime stay 0.
        if (null != meetingInfoBase.getmTime()) {
            this.duration = meetingInfoBase.getmTime().getDuration();
            this.beginTime = meetingInfoBase.getmTime().getBeginTime();
        }
        this.gId = meetingInfoBase.getGroupId();
        this.address = meetingInfoBase.getSite();
        this.remark = meetingInfoBase.getIssue();
        // Any nonzero frequency marks a repeat, including values outside 1 to 4 that
        // MeetingInfo.isRepeat rejects; null repeat info or frequency 0 gives false.
        if (null != meetingInfoBase.getRepetiInfo()) {
            if (0 != meetingInfoBase.getRepetiInfo().getFrequency()) {
                this.isRepeat = true;
            } else {
                this.isRepeat = false;
            }
        } else {
            this.isRepeat = false;
        }

        // MeetingInfo later feeds this value into both setmMeetingType and setmType.
        this.mType = meetingType;
    }

    /**
     * Key-only form with meeting id and type; all other fields keep their defaults.
     */
    public SSMeetingInfo(long mId, int mType) {
        super();
        this.mId = mId;
        this.mType = mType;
    }

    /**
     * Key form that also carries group and company ids.
     */
    public SSMeetingInfo(long mId, String gId, String cpyId, int mType) {
        super();
        this.mId = mId;
        this.gId = gId;
        this.mType = mType;
        this.cpyId = cpyId;
    }

    /**
     * Key form with a company id but no group id.
     */
    public SSMeetingInfo(long mId, String cpyId, int mType) {
        super();
        this.mId = mId;
        this.mType = mType;
        this.cpyId = cpyId;
    }

    /**
     * Empty form for filling through setters; every field starts null, 0 or false.
     */
    public SSMeetingInfo() {
        super();
    }
}

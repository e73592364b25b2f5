/*
 * Holds a meeting's summary fields and offers several constructors, each filling a different
 * subset: from explicit values, from an SSMeetingInfo, from a MeetingList plus a cmpId, or from
 * the id alone. Fields that a constructor skips stay null, 0 or false, so which getters return
 * data depends on how the object was built. The int constants are plain codes that no method here
 * checks.
 */
package com.melmetec.tchat.meeting.message;

public class MeetingBaseInfo {
    /*
     * 对应于MeetingType
     */
    public static final int NORMAL_MEETING_TYPE = 1; // 普通会议
    /**
     * Shares the value 2 with INSTANT_MEETING_TYPE, so a stored 2 matches both constants.
     */
    public static final int NORMAL_TEL_MEETING_TYPE = 2; // 普通电话会议
    public static final int INSTANT_MEETING_TYPE = 2; // 立即会议
    public static final int VOIP_MEETING_TYPE = 3; // VoIP会议
    /*
     *  对应Type
     */
    public static final int RESERVATION_TYPE = 1; //预定会议

    /**
     * gId is the only public field; the others are package-private or private, and classes in this
     * package can read the package-private ones without accessors.
     */
    public String gId;
    long mId;
    String title;
    String cUAId; // 主持人UAId
    int status;
    /**
     * Null after the id-only and no-argument constructors; the SSMeetingInfo constructor builds a
     * new MeetTime, and the MeetingList one stores whatever meetingList.getmTime() returns.
     */
    MeetTime mTime; // 会议时间
    String cmpId; // 公司Id
    private String mstpGId;

    /**
     * No constructor sets this, so it is false until setUnread runs.
     */
    boolean isUnread; // 是否未读新建会议数据
    String chairId; // 会议主席Id
    int mType; // 会议类型
    String confId; // 会议Id
    /**
     * No constructor fills this, including the SSMeetingInfo one, which puts its chair-man id into
     * chairId.
     */
    String chairManId; // 主席Id
    /**
     * Set only by the explicit-values constructor or setmMeetingDay.
     */
    long mMeetingDay; // 会议日期
    /**
     * Unlike mType, no constructor sets this, so it changes only through setmMeetingType.
     */
    int mMeetingType; // 会议类型
    int channel;

    public String getChairId() {
        return chairId;
    }

    public String getChairManId() {
        return chairManId;
    }

    public int getChannel() {
        return channel;
    }

    public String getCmpId() {
        return cmpId;
    }

    public String getConfId() {
        return confId;
    }

    public String getMstpGId() {
        return mstpGId;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getcUAId() {
        return cUAId;
    }

    public String getgId() {
        return gId;
    }

    public long getmId() {
        return mId;
    }

    public long getmMeetingDay() {
        return mMeetingDay;
    }

    public int getmMeetingType() {
        return mMeetingType;
    }

    public MeetTime getmTime() {
        return mTime;
    }

    public int getmType() {
        return mType;
    }

    public boolean isUnread() {
        return isUnread;
    }

    public void setChairId(String chairId) {
        this.chairId = chairId;
    }

    public void setChairManId(String chairManId) {
        this.chairManId = chairManId;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCmpId(String cmpId) {
        this.cmpId = cmpId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setMstpGId(String mstpGId) {
        this.mstpGId = mstpGId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnread(boolean isUnread) {
        this.isUnread = isUnread;
    }

    public void setcUAId(String cUAId) {
        this.cUAId = cUAId;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }

    public void setmId(long mId) {
        this.mId = mId;
    }

    public void setmMeetingDay(long mMeetingDay) {
        this.mMeetingDay = mMeetingDay;
    }

    public void setmMeetingType(int mMeetingType) {
        this.mMeetingType = mMeetingType;
    }

    public void setmTime(MeetTime mTime) {
        this.mTime = mTime;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    @Override
    public String toString() {
        return "MeetingBaseInfo{" +
                "mMeetingType=" + mMeetingType +
                ", status=" + status +
                ", mTime=" + mTime +
                ", mstpGId='" + mstpGId + '\'' +
                ", isUnread=" + isUnread +
                ", mType=" + mType +
                ", mMeetingDay=" + mMeetingDay +
                ", gId=" + gId +
                ", channel=" + channel +
                ", chairId=" + chairId +
                ", confId=" + confId +
                '}';
    }

    /**
     * Sets seven fields, with meetingday going to mMeetingDay; gId, cmpId, chairId, confId,
     * channel and mMeetingType stay at their defaults.
     */
    public MeetingBaseInfo(long mId, String title, String cUAId, int status, int mType, long meetingday,
                           MeetTime mTime) {
        this.mId = mId;
        this.title = title;
        this.cUAId = cUAId;
        this.status = status;
        this.mType = mType;
        this.mMeetingDay = meetingday;
        this.mTime = mTime;
    }

    /**
     * mMeetingDay, cmpId, confId, channel and mMeetingType are not copied and stay null or 0.
     */
    public MeetingBaseInfo(SSMeetingInfo ssMeetingInfo) {
        mId = ssMeetingInfo.getmId();
        title = ssMeetingInfo.getTitle();
        gId = ssMeetingInfo.getgId();
        cUAId = ssMeetingInfo.getUAID();
        status = ssMeetingInfo.getStatus();
        mType = ssMeetingInfo.getmType();
        mTime = new MeetTime(ssMeetingInfo.getBeginTime(), ssMeetingInfo.getDuration());
        // The source's chair-man id goes into chairId, so getChairManId still returns null for
        // objects built this way.
        chairId = ssMeetingInfo.getChairManId();
    }

    /**
     * cmpId comes from the caller rather than from meetingList, and only five fields are set, so
     * status and mType stay 0 and gId stays null.
     */
    public MeetingBaseInfo(MeetingList meetingList, String cmpId) {
        this.cmpId = cmpId;
        this.mId = meetingList.getmId();
        this.title = meetingList.getTitle();
        this.cUAId = meetingList.getcUAId();
        this.mTime = meetingList.getmTime();
    }

    /**
     * Only the id is set; for example, new MeetingBaseInfo(42L) gives getmId() == 42, while
     * getTitle() and getmTime() return null.
     */
    public MeetingBaseInfo(long meetingId) {
        this.mId = meetingId;
    }

    public MeetingBaseInfo() {

    }
}

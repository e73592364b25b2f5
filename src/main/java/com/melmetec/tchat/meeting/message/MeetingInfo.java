/*
 * Meeting entity kept and loaded locally, built either from a list entry (MeetingList) or from the
 * server model (SSMeetingInfo), on top of fields held in MeetingBaseInfo. The SSMeetingInfo
 * constructor recomputes the status through doHandleMeetingStatus. To do so it turns begin seconds
 * and duration minutes into millisecond times. The MeetingList constructor copies the status
 * unchanged. isCancel, isOver and isRepeat then read the stored status, the meeting time and the
 * repeat info. isOver checks the clock in seconds itself and does not use a stored OVER status.
 */
package com.melmetec.tchat.meeting.message;

import com.melmetec.tchat.message.bean.RepetiInfo;

/**
 * 本地存储和加载的会议对象实体
 */
public class MeetingInfo extends MeetingBaseInfo {
    /**
     * 会议倒计时
     */
    public static final int COUNTDOWN = 1;
    /**
     * 未开始
     */
    public static final int UNSTART = 2;
    /**
     * 进行中
     */
    public static final int WORKING = 3;
    /**
     * 已结束
     */
    public static final int OVER = 5;
    /**
     * 已取消
     */
    public static final int CANCLE = 4;
    /**
     * 30分钟 转换成毫秒 为1800s
     */
    public static final int TIME_30_MIN_TO_SECONDS = 1800 * 1000;

    /**
     * Filled from MeetingList.getSite or SSMeetingInfo.getAddress.
     */
    private String site;// 地址

    /** 会议重复类型 */
    private RepetiInfo repetiInfo;

    /** 本方用户的邀请结果 */
    private int inviteResult;
    /**
     * 是否有冲突的会议
     */
    private boolean isConflict;

    /** 缓存会议的本地标记符 **/
    private boolean isCreateByCache = false;
    /** 群人数 **/
    private int groupCount;
    /** 讨论组与会人数 **/
    private int meetingMembers;
    /** 所属用户名字(已读未读) **/
    private String userName;
    /**
     * Meeting topic text; the SSMeetingInfo constructor fills it from the server remark.
     */
    private String issue;
    /**
     * User id copied from SSMeetingInfo.getUAID, the same value the constructor also sets as
     * cUAId.
     */
    private String optUAId;

    public MeetingInfo() {
        super();
    }

    /**
     * 更新会议消息体状态
     *
     * @param status 会议数据库中提供的状态
     * @param mEndTime 会议结束时间的毫秒数
     * @param mBeginTime 会议开始时间的毫秒数
     */
    private int doHandleMeetingStatus(int status, long mEndTime, long mBeginTime) {
        // All three times are epoch milliseconds; TIME_30_MIN_TO_SECONDS holds 1,800,000, which is
        // 30 minutes in milliseconds, matching these times.
        long mCurrTime = System.currentTimeMillis();
        // Cancelled and finished states are final: they are returned as given, whatever the clock
        // says.
        if (status == CANCLE) {
            return CANCLE;
        }
        if (status == OVER) {
            return OVER;
        }
        /*
         * 开始倒计时、进行中的云会议，检查是否是结束了
         */
        if (mCurrTime > mEndTime) {
            // Being past the end time means finished, and this is checked before any start-time
            // rule.
            status = OVER;
        } else {
            // 开会时间在半小时后才是未开始
            if (mBeginTime > (mCurrTime + TIME_30_MIN_TO_SECONDS)) {
                // Start more than 30 minutes away: begin = now + 40 min gives UNSTART, while now +
                // 10 min falls through to COUNTDOWN; begin = now - 5 min with end = now + 55 min
                // gives WORKING.
                status = UNSTART;// 未开始
            } else if (mBeginTime < mCurrTime && mEndTime > mCurrTime) {
                // 会议是开会状态
                status = WORKING;
            } else {
                // 未开完的会议
                status = COUNTDOWN;// 倒计时
            }
        }
        // Any incoming status other than 4 or 5 is replaced by one of the branches. COUNTDOWN also
        // covers begin exactly equal to now, since the WORKING test needs begin strictly before
        // now.
        return status;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public int getInviteResult() {
        return inviteResult;
    }

    public String getIssue() {
        return issue;
    }

    public int getMeetingMembers() {
        return meetingMembers;
    }

    public String getOptUAId() {
        return optUAId;
    }

    public RepetiInfo getRepetiInfo() {
        return repetiInfo;
    }

    public String getSite() {
        return site;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Public entry to the status rule; both times must be in milliseconds, as the SSMeetingInfo
     * constructor passes them after converting.
     */
    public int handleMeetingStatus(int status, long mEndTime, long mBeginTime) {

        return doHandleMeetingStatus(status, mEndTime, mBeginTime);
    }

    /**
     * Reads the unread flag kept in the base class, which the SSMeetingInfo constructor sets from
     * isUpdate.
     */
    public boolean hasUnread() {
        return isUnread();
    }

    /**
     * True only when the stored status equals CANCLE (4); there is no clock check.
     */
    public boolean isCancel() {
        boolean flag = false;
        if (getStatus() == CANCLE) {
            flag = true;
        }
        return flag;
    }

    public boolean isConflict() {
        return isConflict;
    }

    public boolean isCreateByCache() {
        return isCreateByCache;
    }

    /**
     * Cancelled meetings count as over; otherwise over means the current time in seconds is past
     * begin plus duration, ignoring the stored status.
     */
    public boolean isOver() {
        boolean flag = false;
        if (isCancel()) {
            flag = true;
        } else {

            long now = System.currentTimeMillis() / 1000;
            // beginTime is in seconds and duration in minutes: begin 3600 with duration 90 gives
            // end 3600 + 5400 = 9000. Needs getmTime() to be non-null.
            long endTime = this.getmTime().getBeginTime() + this.getmTime().getDuration() * 60;
            if (now > endTime) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Repeating only when repeat info exists and its frequency is 1 to 4; null info, 0, negatives
     * or any value above 4 give false.
     */
    public boolean isRepeat() {
        if ((this.repetiInfo != null) && (this.repetiInfo.getFrequency() > 0) && (this.repetiInfo.getFrequency() <= 4)) {
            return true;
        }
        return false;
    }

    public void setConflict(boolean isConflict) {
        this.isConflict = isConflict;
    }

    public void setCreateByCache(boolean isCreateByCache) {
        this.isCreateByCache = isCreateByCache;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public void setInviteResult(int inviteResult) {
        this.inviteResult = inviteResult;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setMeetingMembers(int meetingMembers) {
        this.meetingMembers = meetingMembers;
    }

    public void setOptUAId(String optUAId) {
        this.optUAId = optUAId;
    }

    public void setRepetiInfo(RepetiInfo repetiInfo) {
        this.repetiInfo = repetiInfo;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Adds chairManId, inherited from the base class, and this class's repeat, invite,
        // conflict, cache and count fields; site, issue and optUAId are left out.
        return super.toString() + "MeetingInfo{" + "chairManId=" + chairManId + ", repetiInfo=" + repetiInfo
                + ", inviteResult=" + inviteResult + ", isConflict=" + isConflict + ", isCreateByCache="
                + isCreateByCache + ", groupCount=" + groupCount + ", meetingMembers=" + meetingMembers + ", userName='"
                + userName + '\'' + '}';
    }

    /**
     * The base constructor takes the entry and company id. Then chairman, group, site, meeting
     * voice id, repeat info and invite result are copied from the entry.
     */
    public MeetingInfo(MeetingList meetingList, String cpyId) {
        super(meetingList, cpyId);
        this.chairManId = meetingList.getChairManId();
        this.gId = meetingList.getgId();
        this.site = meetingList.getSite();
        super.setMstpGId(meetingList.getMstpGId());
        this.repetiInfo = meetingList.getRepetiInfo();
        this.inviteResult = meetingList.getInviteResult();
        // Status is copied as stored in the list entry, not recomputed from the time as the
        // SSMeetingInfo constructor does.
        super.setStatus(meetingList.getStatus());
        // Meeting type is fixed at 1 for every meeting built from a list entry.
        super.setmMeetingType(1);
    }

    /**
     * Maps each server field onto the local setters. The chairman id fills both setChairId and
     * setChairManId, and the server UAID fills both cUAId and optUAId.
     */
    public MeetingInfo(SSMeetingInfo ssmeeting) {
        setChairId(ssmeeting.getChairManId());
        setChairManId(ssmeeting.getChairManId());
        setCmpId(ssmeeting.getCpyId());
        setcUAId(ssmeeting.getUAID());
        isConflict = ssmeeting.isConflict();
        setgId(ssmeeting.getgId());
        this.inviteResult = ssmeeting.getInviteResult();
        this.issue = ssmeeting.getRemark();
        setmId(ssmeeting.getmId());
        setmMeetingType(ssmeeting.getmType());
        // The meeting voice id comes from whichever form class carries it, CommonForm or TelForm;
        // with a null or any other form it is left unset here.
        if (ssmeeting.getConferenceForm() instanceof CommonForm) {
            setMstpGId(((CommonForm) ssmeeting.getConferenceForm()).getMstpId());
        } else if (ssmeeting.getConferenceForm() instanceof TelForm) {
            setMstpGId(((TelForm) ssmeeting.getConferenceForm()).getMstpId());
        }
        setmTime(new MeetTime(ssmeeting.getBeginTime(), ssmeeting.getDuration()));
        // The server mType feeds both setmMeetingType and setmType.
        setmType(ssmeeting.getmType());

        this.optUAId = ssmeeting.getUAID();

        this.repetiInfo = ssmeeting.getRepetiInfo();
        this.site = ssmeeting.getAddress();

        // 更新状态（开始时间为秒，持续时间为分钟，换算成毫秒）
        int status = doHandleMeetingStatus(ssmeeting.getStatus(), (ssmeeting.getDuration() * 60 + ssmeeting.getBeginTime()) * 1000L, ssmeeting.getBeginTime() * 1000L);
        // Stores the status recomputed above: begin 3600 s and duration 90 min give begin
        // 3,600,000 ms and end (5400 + 3600) * 1000 = 9,000,000 ms.
        setStatus(status);
        setTitle(ssmeeting.getTitle());
        // The server's updated flag becomes the local unread flag read by hasUnread.
        setUnread(ssmeeting.isUpdate());
        this.inviteResult = ssmeeting.getInviteResult();
        this.setConfId(ssmeeting.getConfId());
    }
}

/*
 * One entry of the cloud meeting list, a flat holder of ids, title, chairman, meeting voice id,
 * site, invite state, time, status, version and repeat info. MeetingInfo's list constructor reads
 * most of these getters to build the local meeting, copying status as stored. Every field starts
 * at null or 0 until its setter runs.
 */
package com.melmetec.tchat.meeting.message;

import com.melmetec.tchat.message.bean.RepetiInfo;

/**
 * 云会议消息列表
 */
public class MeetingList {
    /** 会议所属用户id **/
    private String cUAId;
    /** 会议id **/
    private long mId;
    /** 会议群id **/
    private String gId;
    /** 会议主题 **/
    private String title;
    /** 主持人UAID ***/
    private String chairManId;
    /** 会议语音id */
    private String mstpGId;
    /** 会议地址 **/
    private String site;
    /** 用户对该会议的邀请状态 **/
    private int inviteResult;
    /** 会议时间 **/
    private MeetTime mTime;
    /** 会议状态 **/
    private int status;
    /** 会议版本信息（用于与数据库版本号对比，判断会议是否有更新） **/
    private long version;
    /** 重复会议标志位和信息 **/
    private RepetiInfo repetiInfo;

    public String getChairManId() {
        return chairManId;
    }

    public int getInviteResult() {
        return inviteResult;
    }

    /**
     * Read by MeetingInfo into its own meeting voice id through setMstpGId.
     */
    public String getMstpGId() {
        return mstpGId;
    }

    public RepetiInfo getRepetiInfo() {
        return repetiInfo;
    }

    public String getSite() {
        return site;
    }

    /**
     * Copied into MeetingInfo unchanged, where isCancel compares it with CANCLE.
     */
    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public long getVersion() {
        return version;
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

    /**
     * Not read by MeetingInfo's list constructor.
     */
    public MeetTime getmTime() {
        return mTime;
    }

    public void setChairManId(String chairManId) {
        this.chairManId = chairManId;
    }

    public void setInviteResult(int inviteResult) {
        this.inviteResult = inviteResult;
    }

    public void setMstpGId(String mstpGId) {
        this.mstpGId = mstpGId;
    }

    public void setRepetiInfo(RepetiInfo repetiInfo) {
        this.repetiInfo = repetiInfo;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(long version) {
        this.version = version;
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

    public void setmTime(MeetTime mTime) {
        this.mTime = mTime;
    }

    @Override
    public String toString() {
        // Prints only ids, title and version, leaving out chairman, site, status and time.
        return "MeetingList{" + "mId=" + mId + ", gId=" + gId + ", mstpGId='" + mstpGId + '\'' + ", title='" + title + '\'' + ", version=" + version + '}';
    }
}

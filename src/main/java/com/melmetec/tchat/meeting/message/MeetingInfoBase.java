/*
 * Plain holder for a meeting's basic data: company, chairman, title, site, topic, repeat info,
 * attendee list, time, group, meeting id and minutes. SSMeetingInfo reads it through the getters
 * to build the server model, turning site into address and issue into remark. With no no-argument
 * constructor, every instance goes through one of the two field-filling constructors. References
 * such as the attendee list and time object are stored as passed, not copied, so later changes by
 * the caller show through.
 */
package com.melmetec.tchat.meeting.message;

import com.melmetec.tchat.disgroup.message.Summary;
import com.melmetec.tchat.message.bean.RepetiInfo;

import java.util.ArrayList;

/**
 * 会议基本信息体
 * 
 */
public class MeetingInfoBase {
    /** 会议所属企业id */
    private String cpyId;
    /** 会议主持人id */
    private String chairManId;
    /** 会议主题 */
    private String title;
    /** 地点 */
    private String site;
    /** 议题 */
    private String issue;
    /** 重复方式类型 and 会议周期 */
    private RepetiInfo repetiInfo;
    /** 与会成员信息 */
    private ArrayList<GCuInfo> gCUList;
    /** 会议时间类 */
    private MeetTime mTime;
    /** 会议群Id */
    private String groupId;
    /** 会议id */
    private long mId;
    /** 会议纪要 */
    private Summary summary;

    public String getChairManId() {
        return chairManId;
    }

    /**
     * Set only by the first constructor or setCpyId.
     */
    public String getCpyId() {
        return cpyId;
    }

    /**
     * Set only by the second constructor or setGroupId; SSMeetingInfo sends it as gId.
     */
    public String getGroupId() {
        return groupId;
    }

    public String getIssue() {
        return issue;
    }

    public RepetiInfo getRepetiInfo() {
        return repetiInfo;
    }

    public String getSite() {
        return site;
    }

    public Summary getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored list itself, so changing it changes this meeting's attendees; null if
     * none was passed.
     */
    public ArrayList<GCuInfo> getgCUList() {
        return gCUList;
    }

    /**
     * Zero unless the second constructor or setmId supplied one.
     */
    public long getmId() {
        return mId;
    }

    /**
     * May be null; SSMeetingInfo checks for that before reading begin time and duration.
     */
    public MeetTime getmTime() {
        return mTime;
    }

    public void setChairManId(String chairManId) {
        this.chairManId = chairManId;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setRepetiInfo(RepetiInfo repetiInfo) {
        this.repetiInfo = repetiInfo;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setgCUList(ArrayList<GCuInfo> gCUList) {
        this.gCUList = gCUList;
    }

    public void setmId(long mId) {
        this.mId = mId;
    }

    public void setmTime(MeetTime mTime) {
        this.mTime = mTime;
    }

    /**
     * @param cpyId 会议企业id
     * @param chairManId 主持人id
     * @param title 会议主题
     * @param site 地点
     * @param issue 议题
     * @param repetiInfo 重复方式类型 and 会议周期
     * @param gCUList 与会成员信息
     * @param mTime 会议时间类
     */
    public MeetingInfoBase(String cpyId, String chairManId, String title, String site, String issue, RepetiInfo repetiInfo, ArrayList<GCuInfo> gCUList, MeetTime mTime) {
        // Group id, meeting id and summary stay null or 0 here until their setters run.
        super();
        this.cpyId = cpyId;
        this.chairManId = chairManId;
        this.title = title;
        this.site = site;
        this.issue = issue;
        this.repetiInfo = repetiInfo;
        this.gCUList = gCUList;
        this.mTime = mTime;
    }

    @Override
    public String toString() {
        // cpyId is not part of this text.
        return "MeetingInfoBase [" + ", chairManId=" + chairManId + ", title=" + title + ", site=" + site + ", issue=" + issue + ", repetiInfo=" + repetiInfo + ", gCUList=" + gCUList
                + ", mTime=" + mTime + ", groupId=" + groupId + ", mId=" + mId + ", summary=" + summary + "]";
    }

    /**
     * @param chairManId 主持人id
     * @param title 会议主题
     * @param site 地点
     * @param issue 议题
     * @param repetiInfo 重复方式类型 and 会议周期
     * @param gCUList 与会成员信息
     * @param mTime 会议时间类
     * @param groupId 会议群组Id
     * @param mId id
     * @param summary 会议纪要
     */
    public MeetingInfoBase(String chairManId, String title, String site, String issue, RepetiInfo repetiInfo, ArrayList<GCuInfo> gCUList, MeetTime mTime, String groupId, long mId,
            Summary summary) {
        // This form leaves cpyId null; SSMeetingInfo copies it as it is, so callers needing a
        // company id must call setCpyId.
        super();
        this.chairManId = chairManId;
        this.title = title;
        this.site = site;
        this.issue = issue;
        this.repetiInfo = repetiInfo;
        this.gCUList = gCUList;
        this.mTime = mTime;
        this.groupId = groupId;
        this.mId = mId;
        this.summary = summary;
    }

}

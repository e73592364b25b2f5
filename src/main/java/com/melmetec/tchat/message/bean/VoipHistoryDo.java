/*
 * Represents one entry of call history as a serializable mutable bean, with a selection flag
 * alongside the stored values. Call kind and dial outcome are plain ints, interpreted through the
 * nested GroupStatus and DialStatus constants. isGroup is the only derived value and reads
 * callType alone.
 */
package com.melmetec.tchat.message.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field changes it, and streams written before the change then fail to deserialize.
 */
public class VoipHistoryDo implements Serializable {

    private int rowId;
    /**
     * Kept with the record data, so it is serialized along with the other fields rather than
     * stored apart from them.
     */
    private boolean isSelected;
    private String title;
    private String uaIds;
    private String allPeopleNames;
    private String time;
    private int callType;
    private String groupId;
    /**
     * Defaults to 0, which equals DialStatus.NORMALEXHALATION, so an object whose status was never
     * set reads as that outcome.
     */
    private int status;

    private int durationTime;
    private int videoType;
    private String cpyId;

    /**
     * True only when callType is exactly 2; SINGLECHAT (1), an unset 0 and any other value all
     * return false.
     */
    public boolean isGroup() {
        return callType == GroupStatus.GROUPCHAT;
    }

    public int getRowId() {
        return rowId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getTitle() {
        return title;
    }

    public String getUaIds() {
        return uaIds;
    }

    public String getAllPeopleNames() {
        return allPeopleNames;
    }

    public String getTime() {
        return time;
    }

    public int getCallType() {
        return callType;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getStatus() {
        return status;
    }

    public int getDurationTime() {
        return durationTime;
    }

    public String getCpyId() {
        return cpyId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUaIds(String uaIds) {
        this.uaIds = uaIds;
    }

    public void setAllPeopleNames(String allPeopleNames) {
        this.allPeopleNames = allPeopleNames;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDurationTime(int durationTime) {
        this.durationTime = durationTime;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    /**
     * cpyId is left out of this text; every other field is printed.
     */
    @Override
    public String toString() {
        return "VoipHistoryDo{" +
                "rowId=" + rowId +
                ", isSelected=" + isSelected +
                ", title='" + title + '\'' +
                ", uaIds='" + uaIds + '\'' +
                ", allPeopleNames='" + allPeopleNames + '\'' +
                ", time='" + time + '\'' +
                ", callType=" + callType +
                ", groupId='" + groupId + '\'' +
                ", status=" + status +
                ", durationTime=" + durationTime +
                ", videoType=" + videoType +
                '}';
    }

    /**
     * Values for callType: 1 for a one-to-one call and 2 for a group call, as tested by isGroup.
     */
    public static class GroupStatus {
        public static final int SINGLECHAT = 1;
        public static final int GROUPCHAT  = 2;
    }

    /**
     * Outcome codes 0 to 3 for the status field; nothing in this class checks that status holds
     * one of them.
     */
    public static class DialStatus {
        public static final int NORMALEXHALATION   = 0;//正常呼出
        public static final int NORMALACCESS       = 1;//正常接入
        public static final int ABNORMALANSWER     = 2;//异常应答
        public static final int ABNORMAL_EXHALATION = 3;//异常呼出
    }

}

/*
 * Plain mutable bean describing one recording file of a conference; each field has a getter and
 * setter that store and return the value as given, with no checks or conversions.
 */
package com.melmetec.mstplib.rtcmodule.bean;

import com.melmetec.mstplib.rtcmodule.constant.RecordFileStatus;

/**
 * 会议录制文件信息，由 RecordUtil 从查询结果 json 填充
 */
public class RecordInfo {
    /** 会议ID */
    private String mConfId;
    /** 录制文件ID */
    private String mFileId;
    /** 文件名 */
    private String mFileName;
    /** 文件格式 */
    private String mFileFormat;
    /** 文件长度 */
    private int mFileLength;
    /** 开始录制时间 */
    private long mBeginTime;
    /** 结束录制时间 */
    private long mEndTime;
    /** 创建者 */
    private String mCreator;
    /** 操作者 */
    private String mOperator;
    /** 文件状态 */
    private RecordFileStatus mFileStatus;

    public String getConfId() {
        return mConfId;
    }

    public void setConfId(String confId) {
        this.mConfId = confId;
    }

    public String getFileId() {
        return mFileId;
    }

    public void setFileId(String fileId) {
        this.mFileId = fileId;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public String getFileFormat() {
        return mFileFormat;
    }

    public void setFileFormat(String fileFormat) {
        this.mFileFormat = fileFormat;
    }

    /**
     * The primitive fields (length, begin and end times) read as 0 until set, and the object
     * fields read as null.
     */
    public int getFileLength() {
        return mFileLength;
    }

    public void setFileLength(int fileLength) {
        this.mFileLength = fileLength;
    }

    /**
     * Begin and end are separate longs; a span is getEndTime() - getBeginTime(), e.g. 5000 - 2000
     * = 3000 in whatever unit the source uses.
     */
    public long getBeginTime() {
        return mBeginTime;
    }

    public void setBeginTime(long beginTime) {
        this.mBeginTime = beginTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
    }

    public String getCreator() {
        return mCreator;
    }

    public void setCreator(String creator) {
        this.mCreator = creator;
    }

    public String getOperator() {
        return mOperator;
    }

    public void setOperator(String operator) {
        this.mOperator = operator;
    }

    /**
     * Null until setFileStatus is called; the status is kept as the RecordFileStatus constant
     * itself.
     */
    public RecordFileStatus getFileStatus() {
        return mFileStatus;
    }

    /**
     * Replaces the status outright, with no check against the previous status.
     */
    public void setFileStatus(RecordFileStatus fileStatus) {
        this.mFileStatus = fileStatus;
    }
}

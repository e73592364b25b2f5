/*
 * Mutable record of one download task, holding its id, URL data as JSON text, size, progress,
 * name, local path, type, creation and success times, download kind, state and four extra slots.
 * Getters and setters pass values through unchanged, with no range or consistency checks.
 */
package com.melmetec.tchat.download.db.room.entity;

public class DownloadRecordEntity {
    /** 任务ID*/
    private long downloadId;
    /** URL的json*/
    private String urlInfoJson;
    /** 文件大小*/
    private long fileSize;
    /** 下载进度*/
    private int progress;
    /** 任务名*/
    private String fileName;
    /** 下载任务本地存储路径*/
    private String localPath;
    /** 下载文件类型*/
    private String fileType;
    /** 创建时间*/
    private long createTime;
    /** 下载成功时间*/
    private long successTime;
    /** 文件下载类型*/
    private int fileDownloadType = 1;

    /**
     * 下载状态
     * */
    private int state = 1;
    /**
     * ext2 is text and starts as null; ext3 to ext5 are ints and start at 0.
     */
    private String ext2;
    private int ext3;
    private int ext4;
    private int ext5;

    public long getCreateTime() {
        return createTime;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public String getExt2() {
        return ext2;
    }

    public int getExt3() {
        return ext3;
    }

    public int getExt4() {
        return ext4;
    }

    public int getExt5() {
        return ext5;
    }

    /**
     * Starts at 1, not 0, so a freshly built record reports 1 until set.
     */
    public int getFileDownloadType() {
        return fileDownloadType;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Starts at 1 rather than 0, so a new record reports 1 until setState is called.
     */
    public int getState() {
        return state;
    }

    public long getSuccessTime() {
        return successTime;
    }

    /**
     * Returns the JSON text as stored; nothing here parses or validates it.
     */
    public String getUrlInfoJson() {
        return urlInfoJson;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(int ext3) {
        this.ext3 = ext3;
    }

    public void setExt4(int ext4) {
        this.ext4 = ext4;
    }

    public void setExt5(int ext5) {
        this.ext5 = ext5;
    }

    public void setFileDownloadType(int fileDownloadType) {
        this.fileDownloadType = fileDownloadType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Stored as given: nothing here limits progress to a range or checks it against fileSize.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSuccessTime(long successTime) {
        this.successTime = successTime;
    }

    public void setUrlInfoJson(String urlInfoJson) {
        this.urlInfoJson = urlInfoJson;
    }
}

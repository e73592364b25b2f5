/*
 * Carries download state for one file: its id, the path of the created file, a progress value and
 * a result code of 0 or -1. The same type holds fields for both progress and final outcome, so a
 * reader should look at downloadResult and downloadProgress together.
 */
package com.melmetec.tchat.communication.filesdk;

import com.melmetec.tchat.communication.message.CommBaseMessage;

/**
 * 文件下载结果
 * */
public class FileSDKDownloadResult extends CommBaseMessage {
    /**成功*/
    public static final int DOWNLOAD_RESULT_SUCCESS = 0;
    /**失败*/
    public static final int DOWNLOAD_RESULT_FAIL = -1;

    /** 下载的文件id */
    private String fileId;
    /** 创建文件路径 **/
    private String filePath;
    /** 下载进度 **/
    private int  downloadProgress;
    /** 下载的结果*/
    private int downloadResult;

    public FileSDKDownloadResult() {
        // 268435753 is 0x10000000 + 297, the id FileSDKDownLoadRequest passes.
        super(268435753);
    }

    /**
     * The shown code puts no range on progress; it returns whatever setDownloadProgress stored, or
     * 0 by default.
     */
    public int getDownloadProgress() {
        return downloadProgress;
    }

    /**
     * Defaults to 0, which equals DOWNLOAD_RESULT_SUCCESS, so an unset result reads as success.
     */
    public int getDownloadResult() {
        return downloadResult;
    }

    /**
     * Overrides the base accessor to read this class's own fileId field, without calling the base
     * version.
     */
    @Override
    public String getFileId() {
        return fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setDownloadResult(int downloadResult) {
        this.downloadResult = downloadResult;
    }

    @Override
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return "FileSDKDownloadResult{" +
                "fileId='" + fileId + '\'' +
                ", filePath='" + filePath + '\'' +
                ", downloadProgress=" + downloadProgress +
                ", downloadResult=" + downloadResult +
                "} " + super.toString();
    }
}

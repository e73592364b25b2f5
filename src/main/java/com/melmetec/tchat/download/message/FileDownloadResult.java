package com.melmetec.tchat.download.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 下载结果消息
 */
public class FileDownloadResult extends WiMessage {

    /**
     * 下载状态
     */
    private int downloadProgress;

    /**
     * 返回下载结果
     */
    private int downloadResult;

    // 事务 ID
    private String transctionId;

    // 文件 ID
    private String fileId;

    // 文件在本地的存储路径
    private String filePath;

    /**
     * The progress and result codes start at 0, and the strings at null, until the setters run.
     */
    public FileDownloadResult() {
        super(268435588);
    }

    /**
     * @return the downloadProgress
     */
    public int getDownloadProgress() {
        // Returns whatever int was set, with no range check, so callers must not assume a
        // percentage.
        return downloadProgress;
    }

    /**
     * @return the downloadResult
     */
    public int getDownloadResult() {
        // This is a raw status code, stored without checks.
        return downloadResult;
    }

    /**
     * @return the fileId
     */
    public String getFileId() {
        return fileId;
    }

    /**
     * @return the filePath
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * @return the transctionId
     */
    public String getTransctionId() {
        return transctionId;
    }

    /**
     * @param downloadProgress the downloadProgress to set
     */
    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    /**
     * @param downloadResult the downloadResult to set
     */
    public void setDownloadResult(int downloadResult) {
        this.downloadResult = downloadResult;
    }

    /**
     * @param fileId the fileId to set
     */
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * @param filePath the filePath to set
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * @param transctionId the transctionId to set
     */
    public void setTransctionId(String transctionId) {
        this.transctionId = transctionId;
    }

    @Override
    public String toString() {
        // Only the class name is returned, so the field values never show up in this text.
        return "FileDownloadResult";
    }
}

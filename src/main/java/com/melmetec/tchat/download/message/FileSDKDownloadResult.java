/*
 * Status message for a download identified by file id, reporting the local path, a progress value
 * and a result code as set by whoever builds it. Progress and result are independent ints with no
 * range enforced here, and both read 0 until set.
 */
package com.melmetec.tchat.download.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * <b>Description:</b> 返回下载状态
 *
 *
 */
public class FileSDKDownloadResult extends WiMessage {
    /**
     * 文件id
     */
    private String fileId;

    /**
     * Carried alongside fileId; nothing in this class ties the two values together.
     */
    private String filePath;
    /**
     * 下载进度
     */
    private int downloadProgress;
    /**
     * 下载状态
     */
    private int downloadResult;


    public FileSDKDownloadResult() {
        super(268435753);
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public int getDownloadResult() {
        return downloadResult;
    }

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

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        // Appends the base class's toString after a space, so base message fields follow the
        // download fields.
        return "FileSDKDownloadResult{" + "fileId='" + fileId + '\'' + ", filePath='" + filePath + '\'' + ", downloadProgress=" + downloadProgress + ", downloadResult=" + downloadResult
                + '}' + " " + super.toString();
    }
}

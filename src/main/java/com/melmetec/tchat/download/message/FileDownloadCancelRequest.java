package com.melmetec.tchat.download.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 取消下载请求
 */
public class FileDownloadCancelRequest extends WiMessage {

    private String fileId;
    private String filePath;

    /**
     * Every instance is built with the same fixed code, and both fields start as null until they
     * are set.
     */
    public FileDownloadCancelRequest() {
        super(135);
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

    @Override
    public String toString() {
        // Both fields are printed as they stand, so unset ones show as null.
        return "FileDownloadCancelRequest [fileId=" + fileId + ", filePath=" + filePath + "]";
    }

}

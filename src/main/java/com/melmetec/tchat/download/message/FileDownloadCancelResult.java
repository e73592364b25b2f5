package com.melmetec.tchat.download.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 下载发送取消请求后返回的结果。
 */
public class FileDownloadCancelResult extends WiMessage {

    private String fileId;

    private String filePath;

    /**
     * The fixed code is the only thing set here; fileId and filePath stay null until they are set.
     */
    public FileDownloadCancelResult() {
        super(268435591);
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
        // Unset fields print as null.
        return "FileDownloadCancelResult [fileId=" + fileId + ", filePath=" + filePath + "]";
    }

}

package com.melmetec.tchat.download.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * <b>Description:</b>批量取消下载的结果消息
 *
 */
public class FileDownloadMcancelResult extends WiMessage {
    /**
     * 批量取消下载事务ID
     */
    private String transactionId;
    /**
     * 下载URL地址
     */
    private String fileUrl;
    /**
     * 文件路径
     */
    private String filePath;

    /**
     * Unlike the batch cancel request, the fields are not set here and stay null until the setters
     * run.
     */
    public FileDownloadMcancelResult() {
        super(268436005);
    }

    /**
     * @return the filePath
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * @return the fileUrl
     */
    public String getFileUrl() {
        return fileUrl;
    }

    /**
     * @return the transactionId
     */
    public String getTransactionId() {
        return transactionId;
    }

    /**
     * @param filePath the filePath to set
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * @param fileUrl the fileUrl to set
     */
    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * @param transactionId the transactionId to set
     */
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        // The fields are joined with no separator between them.
        return "FileDownloadPauseResult{" +
                "transactionId='" + transactionId + '\'' +
                "fileUrl='" + fileUrl + '\'' +
                "filePath='" + filePath + '\'' +
                '}';
    }
}

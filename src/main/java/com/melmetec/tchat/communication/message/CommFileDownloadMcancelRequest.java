/*
 * Holds a transaction ID, a file URL and a file path for a download-cancel message, as a
 * CommBaseMessage built with the fixed code 549. Only the transaction ID is set at construction.
 * The URL and path stay null until their setters are called.
 */
package com.melmetec.tchat.communication.message;

/**
 *         <p>
 *         文件下载取消请求消息,取消指定的下载文件（多文件下载取消）
 */
public class CommFileDownloadMcancelRequest extends CommBaseMessage{
    private String transactionId; //事务ID
    private String fileUrl;
    private String filePath;

    /**
     * The ID is stored unchecked, so a null ID stays null until setTransactionId replaces it.
     */
    public CommFileDownloadMcancelRequest(String transactionId) {
        super(549);
        this.transactionId = transactionId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        return "CommFileDownloadMcancelRequest{" +
                "transactionId='" + transactionId + '\'' +
                "fileUrl='" + fileUrl + '\'' +
                "filePath='" + filePath + '\'' +
                '}';
    }
}

/*
 * Holds the reply fields for a download-cancel message (transaction ID, file URL and file path) as
 * a CommBaseMessage built with the fixed code 268436005. Unlike the request, the constructor takes
 * no arguments. Every field starts null and is filled only through its setter.
 */
package com.melmetec.tchat.communication.message;

public class CommFileDownloadMcancelResult extends CommBaseMessage {
    private String transactionId; //事务ID
    private String fileUrl;
    private String filePath;

    public CommFileDownloadMcancelResult() {
        super(268436005);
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
        return "CommFileDownloadMcancelResult{" +
                "transactionId='" + transactionId + '\'' +
                "fileUrl='" + fileUrl + '\'' +
                "filePath='" + filePath + '\'' +
                '}';
    }
}

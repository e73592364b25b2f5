/*
 * Download event for one subtask: the transactionId and the mainTransactionId it belongs to, the
 * fileId and local filePath, and an int result where 0 means success. It is created empty and
 * filled through setters. The mainTransactionId matches the field of the same name on the download
 * request.
 */
package com.melmetec.tchat.communication.message;

/**
 * sdk 下载文件事件.
 */
public class CommTpanFileDownloadResult extends CommBaseMessage {


    /**
     * 文件路径
     */
    private String filePath;
    /**
     * 子任务的唯一id
     */
    private String transactionId;
    /**
     * 所要下载项目组文件的id
     */
    private String fileId;
    /**
     * 下载结果 0表示下载成功
     */
    private int result;

    /**
     * 主任务的唯一id
     */
    private String mainTransactionId;

    public CommTpanFileDownloadResult() {
        super(268435728);
    }

    @Override
    public String getFileId() {
        return fileId;
    }


    public String getFilePath() {
        return filePath;
    }

    public String getMainTransactionId() {
        return mainTransactionId;
    }


    /**
     * Stays 0, which counts as success, until setResult is called.
     */
    public int getResult() {
        return result;
    }


    public String getTransactionId() {
        return transactionId;
    }

    @Override
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMainTransactionId(String mainTransactionId) {
        this.mainTransactionId = mainTransactionId;
    }

    public void setResult(int result) {
        this.result = result;
    }


    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        return "CommTpanFileDownloadResult{" + "filePath='" + filePath + '\'' + ", transactionId='" + transactionId
                + '\'' + ", fileId='" + fileId + '\'' + ", result=" + result + ", mainTransactionId='" +
                mainTransactionId + '\'' + '}';
    }
}

/*
 * Result of cancelling a download subtask: the transactionId and fileId it was for, and an int
 * result where 0 means the cancel succeeded. The fields are filled through setters after the
 * no-argument constructor.
 */
package com.melmetec.tchat.communication.message;

/**
 * 取消文件下载结果.
 *
 */

public class CommTpanFileDownloadCancelResult extends CommBaseMessage {

    /**
     * 子任务的唯一id
     */
    private String transactionId;
    /**
     * 所要下载项目组文件的id
     */
    private String fileId;
    /**
     * 取消结果 0表示取消成功
     */
    private int result;

    public CommTpanFileDownloadCancelResult() {
        super(268435733);
    }

    @Override
    public String getFileId() {
        return fileId;
    }

    /**
     * result is 0, the success value, until setResult is called, so an unfilled result reads as a
     * successful cancel.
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

    public void setResult(int result) {
        this.result = result;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        return "CommTpanFileDownloadCancelResult{" + "transactionId='" + transactionId + '\'' + ", fileId='" + fileId
                + '\'' + ", result=" + result + '}';
    }
}

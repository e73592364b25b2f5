/*
 * Asks to cancel one download subtask, named by transactionId, along with the fileId, file path
 * and optional diskId it concerns. All four values come in through the single constructor with
 * code 277, and setters can replace them later.
 */
package com.melmetec.tchat.communication.message;

/**
 * 取消文件下载请求.
 *
 */

public class CommTpanFileDownloadCancelRequest extends CommBaseMessage {


    /**
     * 取消下载任务所需要的 文件diskId（可为空）
     */
    private String diskId;

    /**
     * 取消下载任务所需要的项目组文件的id
     */
    private String fileId;


    /**
     * 子任务的唯一id
     */
    private String transactionId;

    /**
     * 文件路径
     */
    private String filePath;


    /**
     * The argument order is diskId, transactionId, fileId, filePath, which differs from the field
     * order. Because all four are Strings, swapped arguments still compile.
     */
    public CommTpanFileDownloadCancelRequest(String diskId, String transactionId, String fileId, String filePath) {
        super(277);
        this.diskId = diskId;
        this.transactionId = transactionId;
        this.fileId = fileId;
        this.filePath = filePath;
    }

    public String getDiskId() {
        return diskId;
    }

    @Override
    public String getFileId() {
        return fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setDiskId(String diskId) {
        this.diskId = diskId;
    }

    @Override
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        return "CommTpanFileDownloadCancelRequest{" + "diskId='" + diskId + '\'' + ", transactionId='" + transactionId
                + '\'' + ", fileId='" + fileId + '\'' + ", filePath='" + filePath + '\'' + '}';
    }
}

/*
 * Upload event for one subtask: the transactionId and mainTransactionId, the local filePath, an
 * int result where 0 means success, the parent folderId, the cloud fileId, and a reason code. It
 * is built with no arguments and filled through setters.
 */
package com.melmetec.tchat.communication.message;

/**
 * sdk 上传文件事件.
 */
public class CommTpanFileUploadResult extends CommBaseMessage {


    /**
     * 子任务的唯一id
     */
    private String transactionId;

    /**
     * 文件路径
     */
    private String filePath;
    /**
     * 上传结果 0表示上传成功
     */
    private int result;

    /**
     * 代表父目录的唯一id
     */
    private String folderId;
    /**
     * 上传后云盘文件的id
     */
    private String fileId;
    /**
     * 主任务的唯一id
     */
    private String mainTransactionId;

    /**
     * Carried and printed as an opaque int, and 0 until setReason is called.
     */
    private int reason;

    public CommTpanFileUploadResult() {
        // 268435729 is 0x10000111, which is 0x10000000 plus 273, CommTpanFileUploadRequest's code.
        super(268435729);
    }


    @Override
    public String getFileId() {
        return fileId;
    }


    public String getFilePath() {
        return filePath;
    }


    public String getFolderId() {
        return folderId;
    }


    public String getMainTransactionId() {
        return mainTransactionId;
    }


    public int getReason() {
        return reason;
    }


    /**
     * Defaults to 0, the success value, so a result read before setResult runs looks like a
     * success.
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


    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }


    public void setMainTransactionId(String mainTransactionId) {
        this.mainTransactionId = mainTransactionId;
    }


    public void setReason(int reason) {
        this.reason = reason;
    }


    public void setResult(int result) {
        this.result = result;
    }


    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        return "CommTpanFileUploadResult{" + "transactionId='" + transactionId + '\'' + ", result=" + result +
                ", filePath='" + filePath + '\'' + ", folderId='" + folderId + '\'' + ", fileId='" + fileId + '\'' +
                ", mainTransactionId='" + mainTransactionId + '\'' + ", reason=" + reason + '}';
    }
}

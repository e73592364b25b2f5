/*
 * Asks to cancel one upload subtask named by transactionId, with an optional diskId. Both go to
 * the single constructor, diskId first, with code 275.
 */
package com.melmetec.tchat.communication.message;

/**
 * 取消文件上传任务请求.
 *
 */

public class CommTpanFileUploadCancelRequest extends CommBaseMessage {


    /**
     * 取消上传任务所需要的 文件diskId（可为空）
     */
    private String diskId;

    /**
     * 子任务的唯一id
     */
    private String transactionId;


    /**
     * Both arguments are Strings, so swapping them still compiles. diskId may be null, as its
     * field comment allows.
     */
    public CommTpanFileUploadCancelRequest(String diskId, String transactionId) {
        super(275);
        this.transactionId = transactionId;
        this.diskId = diskId;
    }

    public String getDiskId() {
        return diskId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setDiskId(String diskId) {
        this.diskId = diskId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        return "CommTpanFileUploadCancelRequest{" + "diskId='" + diskId + '\'' + ", transactionId='" + transactionId +
                '\'' + '}';
    }
}

/*
 * Reports the outcome of an upload as a CommBaseMessage built with the fixed code 268435589. It
 * holds a transaction ID, a file ID, a local path and an int result. The fileId accessors override
 * supertype methods, so code handling the message as its supertype reads this fileId.
 */
package com.melmetec.tchat.communication.message;

public class CommFileUploadResult extends CommBaseMessage {
    /**
     * Compare getResult() with this constant. Because result is an int that starts at 0, a result
     * that was never set also equals it.
     */
    public static final int FILE_UPLOAD_RESULT_OK = 0;

    private String transactionId;
    private String fileId;
    private String filePath;
    private int result;

    public CommFileUploadResult() {
        super(268435589);
    }

    @Override
    public String getFileId() {
        return this.fileId;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public int getResult() {
        return this.result;
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    @Override
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        // Log lines for this class begin with AttachmentUploadResult, not the class name.
        return "AttachmentUploadResult [transactionId=" + transactionId + ", fileId=" + fileId + ", filePath=" + filePath + ", result=" + result + "]";
    }

}

/*
 * Represents the outcome of a file upload as a WiMessage. The constructor passes a fixed type code
 * up to WiMessage. The transaction id, file id, file path and int result code are then set and
 * read through plain accessors, and toString prints all four.
 */
package com.melmetec.tchat.logs.message;

import com.melmetec.tchat.message.WiMessage;

public class FileUploadResult extends WiMessage {

    /**
     * The result field also starts at 0, so getResult reports this value until setResult is called
     * with something else.
     */
    public static final int FILE_UPLOAD_RESULT_OK = 0;
    private String transactionId;
    private String fileId;
    private String filePath;
    private int result;

    public FileUploadResult() {
        super(268435589);
    }

    public String getFileId() {
        return fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getResult() {
        return result;
    }

    public String getTransactionId() {
        return transactionId;
    }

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
        return "Log$FileUploadResult [transactionId=" + transactionId + ", fileId=" + fileId + ", filePath=" + filePath + ", result=" + result + "]";
    }

}

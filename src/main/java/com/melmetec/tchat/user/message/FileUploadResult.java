/*
 * Result message with code 268435589 reporting a file upload: a transaction id, the stored file's
 * id and path, and an integer result.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

public class FileUploadResult extends WiMessage {
    /** 上传文件成功。 */
    public static final int FILE_UPLOAD_RESULT_OK = 0;

    private String transactionId;
    private String fileId;
    private String filePath;
    /**
     * This field starts at 0, the same value as FILE_UPLOAD_RESULT_OK, so an object whose result
     * was never set reads as a success.
     */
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

    public void setTransactionId(String transaction) {
        transactionId = transaction;
    }

    @Override
    public String toString() {
        return "User$UploadResult [transactionId=" + transactionId + ", fileId=" + fileId + ", filePath=" + filePath + ", result="
                + result + "]";
    }

}

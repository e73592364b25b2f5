/*
 * Result message for an upload, carrying a transaction id, the resulting file id, the local path
 * of the uploaded file and an int result. Fields are plain getter and setter pairs, and the
 * constructor passes a fixed code to WiMessage.
 */
package com.melmetec.tchat.download.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * <b>Description:</b>
 * <br/>
 * <p>
 * 文件上传的结果
 */
public class FileUploadResult extends WiMessage {

    // 事务 ID
    private String transactionId;
    // 文件 ID
    private String fileId;
    // 文件在本地的存储路径
    private String filePath;
    // 上传结果
    private int result;

    public FileUploadResult() {
        super(268435589);
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * result is a raw int with no constants declared here; it reads 0 until setResult is called.
     */
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        // The label is a fixed string rather than the class name, so renaming the class does not
        // change this output.
        return "Download$UploadResult [transactionId=" + transactionId + ", fileId=" + fileId + ", filePath=" + filePath + ", result=" + result + "]";
    }
}

/*
 * Request to cancel a file download, sent with CommBaseMessage type code 135. It is built in one
 * step from a transaction id, a file id and the download path, and any of these can be changed
 * later through setters.
 */
package com.melmetec.tchat.communication.message;

// 取消文件下载请求消息
public class CommFileDownloadCancelRequest extends CommBaseMessage {

    private String transactionId;   //本次请求的交易Id
    private String fileId;//要取消的文件id
    private String filePath;     //要取消的文件下载路径


    public CommFileDownloadCancelRequest(String transactionId, String fileId, String filePath) {
        super(135);
        this.transactionId = transactionId;
        this.fileId = fileId;
        this.filePath = filePath;
    }

    /**
     * Overrides the base class file id accessors, so code reading the id through CommBaseMessage
     * gets this class's field.
     */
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
        // transactionId is not part of this text.
        return "CommFileDownloadCancelRequest [fileId=" + fileId
                + ", filePath=" + filePath +  "]";
    }


}

/*
 * Reports the state of a download as a CommBaseMessage built with the fixed code 268435588. It
 * holds a file ID, a local path, a progress number, a result number and a transaction ID. Every
 * field is set through setters after the no-argument constructor. The ints default to 0 and the
 * strings to null.
 */
package com.melmetec.tchat.communication.message;

public class CommFileDownloadResult extends CommBaseMessage{
    private String fileId;
    private String filePath;
    private int downloadProgress;
    private int downloadResult;

    private String transctionId; //事务ID

    public CommFileDownloadResult() {
        super(268435588);
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public int getDownloadResult() {
        return downloadResult;
    }

    /**
     * Overrides a method declared in a supertype, so code holding this object as that supertype
     * reads this class's fileId field.
     */
    @Override
    public String getFileId() {
        return fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTransctionId() {
        return transctionId;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setDownloadResult(int downloadResult) {
        this.downloadResult = downloadResult;
    }

    @Override
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setTransctionId(String transctionId) {
        this.transctionId = transctionId;
    }

    @Override
    public String toString() {
        return "CommFileDownloadResult [fileId=" + fileId + ", filePath=" + filePath + ", downloadProgress=" + downloadProgress + ", downloadResult=" + downloadResult + "]";
    }
}

/*
 * Describes one file download as a CommBaseMessage built with the fixed code 132. It holds a
 * source URL, a local path, a FilePolicy, a numeric download ID and a re-download flag. All values
 * arrive through setters after the no-argument constructor. toString reads two properties from the
 * policy for logging.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.mstplib.FilePolicy;

public class CommFileDownloadRequest extends CommBaseMessage {
    private String fileUrl;
    private String filePath;
    private FilePolicy filePolicy;
    private long downloadId;
    /**
     * Starts false, and downloadId starts at 0. A request built without these setters therefore
     * reports no re-download and ID 0.
     */
    private boolean reDownload = false;

    public CommFileDownloadRequest() {
        super(132);
    }

    public long getDownloadId() {
        return downloadId;
    }

    public String getFilePath() {
        return filePath;
    }

    public FilePolicy getFilePolicy() {
        return filePolicy;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public boolean isReDownload() {
        return reDownload;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFilePolicy(FilePolicy filePolicy) {
        this.filePolicy = filePolicy;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setReDownload(boolean reDownload) {
        this.reDownload = reDownload;
    }

    @Override
    public String toString() {
        // When filePolicy is null, the log text shows an empty image policy and false for
        // encryption instead of throwing.
        String imgPolicy = "";
        boolean bEncry = false;
        if(this.filePolicy != null){
            imgPolicy = this.filePolicy.getImagePolicy();
            bEncry = this.filePolicy.isEncrypt();
        }

        return "FileDownloadRequest [fileUrl=" + fileUrl + ", filePath=" + filePath + ", filePolicy->imgPolicy = " + imgPolicy + ", filePolicy->bEncry = " + bEncry + "]";
    }
}

package com.melmetec.browser.bean;

/**
 * The answer to a page's file upload: ret 0 with the server's file id and the local file's name
 * and size in bytes, or ret -1 alone when the upload failed.
 */
public class UploadData {
    private int ret;
    private String fileId;
    private String fileName;
    private long fileSize;

    /**
     * Failure answer: only ret is set, so fileId and fileName stay null and fileSize stays 0.
     */
    public UploadData(int ret) {
        this.ret = ret;
    }

    /**
     * Success answer: ret 0 with the server's id and the local file's name and size.
     */
    public UploadData(int ret, String fileId, String fileName, long fileSize) {
        this.ret = ret;
        this.fileId = fileId;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    public int getRet() {
        return ret;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }
}

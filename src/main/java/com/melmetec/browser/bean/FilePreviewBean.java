package com.melmetec.browser.bean;

/**
 * A file that a page asks to preview: its preview address, or the file id to build one, and where to download it.
 */
public class FilePreviewBean {
    private String fileId;
    private String fileName;
    /**
     * When this is empty, fileId is what a preview address is built from.
     */
    private String previewUrl;
    private String downloadUrl;
    private long fileSize;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}

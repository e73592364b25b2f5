/*
 * Plain data holder describing one file to download: the message it belongs to, where to fetch it,
 * where to store it, its size, and flags for thumbnail, other URL, saving a record and
 * auto-opening. Callers fill it through one of three constructors, which differ only in how many
 * trailing flags they take, or through the no-argument constructor and setters. Nothing is
 * validated or derived here, so each value read back is exactly what was stored.
 */
package com.melmetec.tchat.download.message;

/**
 * <b>Description:</b>
 * <br/>
 * <p/>
 * <pre>
 * 文件下载信息类
 * </pre>
 */
public class FileDownloadInfo {

    // 消息Id
    private String msgId;

    // 下载URL
    private String url;

    // 文件名称
    private String fileName;

    // 文件大小
    private long fileSize;

    // 文件路径
    private String filePath;

    // 下载图片的缩略图
    private boolean isThumb;

    // 下载鉴权URL地址
    private boolean otherUrl;

    // 下载类型
    private String downloadType;

    // 是否保存下载记录
    private boolean isSaveRecord;

    // 下载好之后是否自动打开
    private boolean isAutoOpen;

    /**
     * Leaves all fields at Java defaults: null strings, fileSize 0 and each flag false, so setters
     * must supply whatever the consumer needs.
     */
    public FileDownloadInfo() {
    }

    /**
     * Eight-argument form; isSaveRecord is set to false explicitly and isAutoOpen keeps its
     * default false, so both trailing flags end up false.
     */
    public FileDownloadInfo(String msgId, String url, String fileName, String filePath, long fileSize, boolean isThumb, boolean otherUrl, String downloadType) {
        this.msgId = msgId;
        this.url = url;
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.isThumb = isThumb;
        this.otherUrl = otherUrl;
        this.downloadType = downloadType;
        this.isSaveRecord = false;
    }

    /**
     * Nine-argument form; only isAutoOpen is left at its default false.
     */
    public FileDownloadInfo(String msgId, String url, String fileName, String filePath, long fileSize, boolean isThumb, boolean otherUrl, String downloadType, boolean isSaveRecord) {
        this.msgId = msgId;
        this.url = url;
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.isThumb = isThumb;
        this.otherUrl = otherUrl;
        this.downloadType = downloadType;
        this.isSaveRecord = isSaveRecord;
    }


    /**
     * Full form that sets every field; the shorter constructors give the same object as this one
     * called with the missing trailing flags as false.
     */
    public FileDownloadInfo(String msgId, String url, String fileName, String filePath, long fileSize, boolean isThumb, boolean otherUrl, String downloadType, boolean isSaveRecord, boolean isAutoOpen) {
        this.msgId = msgId;
        this.url = url;
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.isThumb = isThumb;
        this.otherUrl = otherUrl;
        this.downloadType = downloadType;
        this.isSaveRecord = isSaveRecord;
        this.isAutoOpen = isAutoOpen;
    }


    public String getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(String downloadType) {
        this.downloadType = downloadType;
    }


    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Held as a long, so values above Integer.MAX_VALUE are kept without overflow.
     */
    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public boolean isOtherUrl() {
        return otherUrl;
    }

    public void setOtherUrl(boolean otherUrl) {
        this.otherUrl = otherUrl;
    }

    public boolean isThumb() {
        return isThumb;
    }

    public void setThumb(boolean isThumb) {
        this.isThumb = isThumb;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSaveRecord() {
        return isSaveRecord;
    }

    public void setSaveRecord(boolean isSaveRecord) {
        this.isSaveRecord = isSaveRecord;
    }

    public boolean isAutoOpen() {
        return isAutoOpen;
    }

    public void setAutoOpen(boolean isAutoOpen) {
        this.isAutoOpen = isAutoOpen;
    }

    /**
     * String fields are wrapped in single quotes but numbers and booleans are not, so a null
     * fileName prints as 'null' and looks the same as the literal text "null".
     */
    @Override
    public String toString() {
        return "FileDownloadInfo{" +
                "msgId='" + msgId + '\'' +
                ", url='" + url + '\'' +
                ", fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileSize=" + fileSize +
                ", isThumb=" + isThumb +
                ", otherUrl=" + otherUrl +
                ", downloadType='" + downloadType + '\'' +
                ", isSaveRecord=" + isSaveRecord +
                '}';
    }

}

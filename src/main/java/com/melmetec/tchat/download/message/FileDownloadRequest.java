/*
 * Request message asking for a file download, carrying a caller-side download id, the local target
 * path including the file name, the source URL, a FilePolicy and a re-download flag. The
 * no-argument constructor hands a fixed message code to WiMessage, and all payload is filled
 * afterwards through setters.
 */
package com.melmetec.tchat.download.message;

import com.melmetec.mstplib.FilePolicy;
import com.melmetec.tchat.message.WiMessage;

/**
 * 下载请求
 */
public class FileDownloadRequest extends WiMessage {

    /**
     * 下载ID(业务层Id)
     */
    private long downloadId;

    /**
     * 发送方指定文件路径，包含文件名
     */
    private String filePath;


    /**
     * Policy object from mstplib that this class only stores and returns; it is null unless
     * setFilePolicy is called.
     */
    private FilePolicy filePolicy;

    // 文件地址
    private String fileUrl;

    /**
     * 是否重新下载
     */
    private boolean reDownload = false;

    public FileDownloadRequest() {
        super(132);
    }

    /**
     * @return the downloadId
     */
    public long getDownloadId() {
        return downloadId;
    }

    /**
     * @return the filePath
     */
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

    /**
     * @param downloadId the downloadId to set
     */
    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    /**
     * @param filePath the filePath to set
     */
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

    /**
     * Returns a fixed label with no field values, so logging this request shows neither its path
     * nor its URL.
     */
    @Override
    public String toString() {
        return "FileDownloadRequest";
    }
}

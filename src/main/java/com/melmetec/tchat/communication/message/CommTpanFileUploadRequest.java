/*
 * Describes one file to upload to a disk: the local filePath, the target parentFolderId, a
 * mimeType, an optional diskId and FilePolicy, an anonymous flag, and a mainTransactionId used
 * when an upload is started again. It is built with no arguments and code 273, then filled through
 * setters. Nothing here checks the fields or supplies defaults, so any field left unset stays null
 * or false.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.mstplib.FilePolicy;

/**
 * 上传文件
 *
 */

public class CommTpanFileUploadRequest extends CommBaseMessage {


    /**
     * 上传文件所需要的 文件 diskId ( 可为空 )
     */
    private String diskId;
    /**
     * 文件路径：
     * 若用户选择的为文件路径，则为文件路径＋文件名；
     * 若用户选择的为照片，为照片的路径+文件名
     */
    private String filePath;
    /**
     * 文件应上传到的目标文件夹 Id
     */
    private String parentFolderId;
    /**
     * 文件内容类型，如pdf文件固定为”application/pdf”
     */
    private String mimeType;
    /**
     * 主任务的唯一id( 用于再次发起上传任务时，SDK原路返回回来，UI可根据该字段在UI界面寻找该任务进行进度更新 )
     */
    private String mainTransactionId;

    /**
     * 文件策略（可传空）
     */
    private FilePolicy filePolicy;

    /**
     * 是否上传化名
     */
    private boolean anonymous;

    public CommTpanFileUploadRequest() {
        super(273);
    }


    public String getDiskId() {
        return diskId;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * May be null, as its field comment allows, and toString then prints filePolicy=null.
     */
    public FilePolicy getFilePolicy() {
        return filePolicy;
    }

    public String getMainTransactionId() {
        return mainTransactionId;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getParentFolderId() {
        return parentFolderId;
    }

    /**
     * Defaults to false, so the flag is off unless setAnonymous(true) is called.
     */
    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public void setDiskId(String diskId) {
        this.diskId = diskId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFilePolicy(FilePolicy filePolicy) {
        this.filePolicy = filePolicy;
    }

    public void setMainTransactionId(String mainTransactionId) {
        this.mainTransactionId = mainTransactionId;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setParentFolderId(String parentFolderId) {
        this.parentFolderId = parentFolderId;
    }

    @Override
    public String toString() {
        // Fields appear in a different order than declared. filePolicy and anonymous are printed
        // by value, without quotes.
        return "CommTpanFileUploadRequest{" + "diskId='" + diskId + '\'' + ", parentFolderId='" + parentFolderId +
                '\'' + ", filePath='" + filePath + '\'' + ", mimeType='" + mimeType + '\'' + ", filePolicy=" +
                filePolicy + ", anonymous=" + anonymous + ", mainTransactionId='" + mainTransactionId + '\'' + '}';
    }
}

/*
 * Describes one file to download from a disk: an optional diskId, a fileId (or filePath when
 * fileId is empty), a mainTransactionId that identifies the task in progress events, and an
 * optional FilePolicy. It is built with no arguments and code 132, then filled through setters.
 * Nothing here checks that fileId or filePath is present.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.mstplib.FilePolicy;

/**
 * 下载文件
 *
 */

public class CommTpanFileDownloadRequest extends CommBaseMessage {

    /**
     * 下载文件所需要的 文件diskId( 可为空 )
     */
    private String diskId;
    /**
     * 下载文件所需要的 项目组文件的id( 如果fileId字段为空，则filePath字段不能为空 )
     */
    private String fileId;
    /**
     * 如果是用户选择的文件，则为选择的文件路径; 如果用户选择的为文件夹，则为文件夹路径＋文件名
     */
    private String filePath;
    /**
     * 主任务的唯一id( SDK原路返回回来，UI可根据该字段在UI界面寻找该任务进行进度更新 )
     */
    private String mainTransactionId;
    /**
     * 文件策略（可传空）
     */
    private FilePolicy filePolicy;

    public CommTpanFileDownloadRequest() {
        super(132);
    }


    public String getDiskId() {
        return diskId;
    }

    @Override
    public String getFileId() {
        return fileId;
    }

    public String getFilePath() {
        return filePath;
    }


    public FilePolicy getFilePolicy() {
        return filePolicy;
    }

    public String getMainTransactionId() {
        return mainTransactionId;
    }

    public void setDiskId(String diskId) {
        this.diskId = diskId;
    }

    @Override
    public void setFileId(String fileId) {
        this.fileId = fileId;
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

    @Override
    public String toString() {
        return "CommTpanFileDownloadRequest{" + "diskId='" + diskId + '\'' + ", fileId='" + fileId + '\'' +
                ", filePath='" + filePath + '\'' + ", mainTransactionId='" + mainTransactionId + '\'' +
                ", filePolicy=" + filePolicy + '}';
    }
}

/*
 * Reports the outcome of a cancel: the cancelled file's id and path, the direction from the
 * request's cancelType constants, and cancelResult, 0 for success or -1 for failure.
 */
package com.melmetec.tchat.communication.filesdk;

import com.melmetec.tchat.communication.message.CommBaseMessage;

/**
 * 取消上传或下载结果
 * */
public class FileSDKCancelResult extends CommBaseMessage {
    /**成功*/
    public static final int CANCEL_RESULT_SUCCESS = 0;
    /**失败*/
    public static final int CANCEL_RESULT_FAIL = -1;
    /** 取消操作类型 */
    private int cancelType;
    /** 取消的结果 -1 失败 0 成功*/
    private int cancelResult;
    /** 文件id */
    private String fileId;
    /** 文件路径  */
    private String filePath;

    public FileSDKCancelResult() {
        // 268435760 is 0x10000000 + 304, so this id differs from the one FileSDKCancelRequest
        // passes only by that 0x10000000 bit.
        super(268435760);
    }

    /**
     * cancelResult defaults to 0, which equals CANCEL_RESULT_SUCCESS, so a result never given
     * setCancelResult reads as success.
     */
    public int getCancelResult() {
        return cancelResult;
    }

    public int getCancelType() {
        return cancelType;
    }

    /**
     * Like setFileId below, this overrides the base member with this class's own field and does
     * not call the base version.
     */
    @Override
    public String getFileId() {
        return fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setCancelResult(int cancelResult) {
        this.cancelResult = cancelResult;
    }

    public void setCancelType(int cancelType) {
        this.cancelType = cancelType;
    }

    @Override
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return "FileSDKCancelResult{" +
                "fileId='" + fileId + '\'' +
                ", filePath='" + filePath + '\'' +
                ", cancelType=" + cancelType +
                ", cancelResult=" + cancelResult +
                "} " + super.toString();
    }
}

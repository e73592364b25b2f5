/*
 * Reports the outcome of a pause: the file's id and path, the operation type copied from the
 * request, and pauseResult, 0 for success or -1 for failure.
 */
package com.melmetec.tchat.communication.filesdk;

import com.melmetec.tchat.communication.message.CommBaseMessage;

/**
 * 暂停文件上传或下载结果
 * */
public class FileSDKPauseResult extends CommBaseMessage {
    /**成功*/
    public static final int PAUSE_RESULT_SUCCESS = 0;
    /**失败*/
    public static final int PAUSE_RESULT_FAIL = -1;

    /** 文件id */
    private String fileId;
    /** 文件路径  */
    private String filePath;
    /** 操作类型 */
    private int operationType;
    /** 操作结果 */
    private int pauseResult;

    public FileSDKPauseResult() {
        // 268435762 is 0x10000000 + 306, the id FileSDKPauseRequest passes.
        super(268435762);
    }

    @Override
    public String getFileId() {
        return fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * A plain int that is not checked here; the values 1 and 2 match FileSDKPauseRequest's
     * download and upload constants.
     */
    public int getOperationType() {
        return operationType;
    }

    /**
     * Defaults to 0, which equals PAUSE_RESULT_SUCCESS, so a result never given setPauseResult
     * reads as success.
     */
    public int getPauseResult() {
        return pauseResult;
    }

    @Override
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setPauseResult(int pauseResult) {
        this.pauseResult = pauseResult;
    }

    @Override
    public String toString() {
        return "FileSDKPauseResult{" +
                "fileId='" + fileId + '\'' +
                ", filePath='" + filePath + '\'' +
                ", operationType=" + operationType +
                ", pauseResult=" + pauseResult +
                "} " + super.toString();
    }
}

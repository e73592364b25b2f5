/*
 * Reports the outcome of a resume: the file's id and path, the operation type, and resumeResult, 0
 * for success or -1 for failure.
 */
package com.melmetec.tchat.communication.filesdk;

import com.melmetec.tchat.communication.message.CommBaseMessage;

/**
 * 文件请求恢复回执
 * */
public class FileSDKResumeResult extends CommBaseMessage {
    /**成功*/
    public static final int RESUME_RESULT_SUCCESS = 0;
    /**失败*/
    public static final int RESUME_RESULT_FAIL = -1;

    /** 文件id */
    private String fileId;
    /** 文件路径  */
    private String filePath;
    /** 操作类型 */
    private int operaionType;
    /** 操作结果 */
    private int resumeResult;

    public FileSDKResumeResult() {
        // 268435763 is 0x10000000 + 307, the id FileSDKResumeRequest passes.
        super(268435763);
    }

    @Override
    public String getFileId() {
        return fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * The values 1 and 2 match FileSDKResumeRequest's download and upload constants; nothing here
     * checks the stored value.
     */
    public int getOperaionType() {
        return operaionType;
    }

    /**
     * Defaults to 0, which equals RESUME_RESULT_SUCCESS, so an unset result reads as success.
     */
    public int getResumeResult() {
        return resumeResult;
    }

    @Override
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setOperaionType(int operaionType) {
        this.operaionType = operaionType;
    }

    public void setResumeResult(int resumeResult) {
        this.resumeResult = resumeResult;
    }

    @Override
    public String toString() {
        // The printed text leaves out operaionType, and resumeResult's value appears after the
        // label downloadResult=, which matters when searching logs.
        return "FileSDKDownloadResult{" +
                "fileId='" + fileId + '\'' +
                ", filePath='" + filePath + '\'' +
                ", downloadResult=" + resumeResult +
                "} " + super.toString();
    }
}

/*
 * Reports one upload's outcome by file path. result is 0 for success or 1 for failure, and
 * faileReason gives the cause of a failure, 1 for anonymous or 2 for a client error.
 * FILE_UPLOADRESULT_FAILE and FILE_UPLOAD_FAILE_ANONYMOUS are both 1 but belong to different
 * fields.
 */
package com.melmetec.tchat.communication.filesdk;

import com.melmetec.tchat.communication.message.CommBaseMessage;

/**
 * 文件上传的结果
 * */
public class FileSDKUploadResult extends CommBaseMessage {
    /** 失败*/
    public final static int FILE_UPLOADRESULT_FAILE = 1;
    /** 成功 */
    public final static int FILE_UPLOADRESULT_OK = 0;
    /** 匿名导致失败 */
    public static final int FILE_UPLOAD_FAILE_ANONYMOUS = 1;
    /** 客户端错误导致失败 */
    public static final int FILE_UPLOAD_FAILE_CLIENT_ERROR = 2;
    /** 上传的文件路径  */
    private String filePath;
    /** 上传的结果 1 失败 0 成功 */
    private int result;
    /** 失败的理由 1 匿名失败 2 客户端错误 */
    private int faileReason;

    public FileSDKUploadResult() {
        // 268435761 is 0x10000000 + 305, the id FileSDKUploadRequest passes.
        super(268435761);
    }

    /**
     * Defaults to 0, which matches neither reason constant, so an unset reason is never read as
     * one of them.
     */
    public int getFaileReason() {
        return faileReason;
    }

    public void setFaileReason(int faileReason) {
        this.faileReason = faileReason;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Defaults to 0, which equals FILE_UPLOADRESULT_OK; unlike the other result types in this
     * package, failure here is 1 rather than -1.
     */
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "FileSDKUploadResult{" +
                "filePath='" + filePath + '\'' +
                ", result=" + result +
                ", faileReason=" + faileReason +
                "} " + super.toString();
    }
}

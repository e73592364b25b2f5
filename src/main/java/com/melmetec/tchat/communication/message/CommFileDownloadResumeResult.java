/*
 * Result message that reports a resumed file download by its transaction id. The constructor
 * passes a fixed code to CommBaseMessage, and toString prints only transactionId.
 */
package com.melmetec.tchat.communication.message;

/**
 * 文件下载恢复结果，ret 为恢复操作的返回码
 */
public class CommFileDownloadResumeResult extends CommBaseMessage {

    private String transactionId; // 事务ID

    public CommFileDownloadResumeResult() {
        super(268436003);
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        return "CommFileDownloadResumeResult{" + "transactionId=" + transactionId + "}";
    }
}

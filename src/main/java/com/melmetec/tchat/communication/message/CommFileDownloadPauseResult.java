/*
 * Result message that reports a paused file download by its transaction id. The constructor hands
 * CommBaseMessage a fixed code, and transactionId is the only field this class adds.
 */
package com.melmetec.tchat.communication.message;

/**
 * 文件下载暂停结果，ret 为暂停操作的返回码
 */
public class CommFileDownloadPauseResult extends CommBaseMessage {

    private String transactionId; // 事务ID

    public CommFileDownloadPauseResult() {
        super(268436002);
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        return "CommFileDownloadPauseResult{" + "transactionId=" + transactionId + "}";
    }
}

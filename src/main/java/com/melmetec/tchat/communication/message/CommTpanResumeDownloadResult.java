/*
 * Result for a resumed download, carrying its transaction id. toString prints only that id, not
 * the inherited fields.
 */
package com.melmetec.tchat.communication.message;

/**
 * 随身盘下载恢复结果，ret 为恢复操作的返回码
 */
public class CommTpanResumeDownloadResult extends CommBaseMessage {

    private String transactionId; // 事务ID

    public CommTpanResumeDownloadResult() {
        super(268435741);
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        return "CommTpanResumeDownloadResult{" + "transactionId=" + transactionId + "}";
    }
}

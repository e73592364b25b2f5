/*
 * Result for a resumed upload, carrying its transaction id. toString prints only that id and
 * leaves the inherited fields out.
 */
package com.melmetec.tchat.communication.message;

/**
 * 随身盘上传恢复结果，ret 为恢复操作的返回码
 */
public class CommTpanResumeUploadResult extends CommBaseMessage {

    private String transactionId; // 事务ID

    public CommTpanResumeUploadResult() {
        super(268435742);
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        return "CommTpanResumeUploadResult{" + "transactionId=" + transactionId + "}";
    }
}

/*
 * Result for a paused upload, carrying its transaction id. toString prints only that id and leaves
 * the inherited fields out.
 */
package com.melmetec.tchat.communication.message;

/**
 * 随身盘上传暂停结果，ret 为暂停操作的返回码
 */
public class CommTpanUploadPauseResult extends CommBaseMessage {

    private String transactionId; // 事务ID

    public CommTpanUploadPauseResult() {
        super(268435738);
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        return "CommTpanUploadPauseResult{" + "transactionId=" + transactionId + "}";
    }
}

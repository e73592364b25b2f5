/*
 * Request to resume a download identified by its transaction id. The constructor fixes the code
 * handed to CommBaseMessage, and transactionId is the only field it adds.
 */
package com.melmetec.tchat.communication.message;

/**
 * 随身盘下载恢复请求
 */
public class CommTpanResumeDownloadRequest extends CommBaseMessage {

    private String transactionId; // 事务ID

    public CommTpanResumeDownloadRequest() {
        super(285);
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        return "CommTpanResumeDownloadRequest{" + "transactionId=" + transactionId + "}";
    }
}

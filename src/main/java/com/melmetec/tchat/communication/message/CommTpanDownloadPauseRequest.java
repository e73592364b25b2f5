/*
 * Request to pause a download identified by its transaction id. The constructor fixes the code
 * handed to CommBaseMessage, and no other field is added.
 */
package com.melmetec.tchat.communication.message;

/**
 * 随身盘下载暂停请求
 */
public class CommTpanDownloadPauseRequest extends CommBaseMessage {

    private String transactionId; // 事务ID

    public CommTpanDownloadPauseRequest() {
        super(283);
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        return "CommTpanDownloadPauseRequest{" + "transactionId=" + transactionId + "}";
    }
}

/*
 * Request to pause an upload identified by its transaction id. The constructor fixes the code
 * handed to CommBaseMessage, and transactionId is the only field it adds.
 */
package com.melmetec.tchat.communication.message;

/**
 * 随身盘上传暂停请求
 */
public class CommTpanUploadPauseRequest extends CommBaseMessage {

    private String transactionId; // 事务ID

    public CommTpanUploadPauseRequest() {
        super(282);
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        return "CommTpanUploadPauseRequest{" + "transactionId=" + transactionId + "}";
    }
}

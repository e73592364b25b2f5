/*
 * Result for a paused download, carrying its transaction id. toString prints only that id, so
 * inherited fields do not appear in this message's text.
 */
package com.melmetec.tchat.communication.message;

/**
 * 随身盘下载暂停结果，ret 为暂停操作的返回码
 */
public class CommTpanDownloadPauseResult extends CommBaseMessage {

    private String transactionId; // 事务ID

    public CommTpanDownloadPauseResult() {
        super(268435739);
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        return "CommTpanDownloadPauseResult{" + "transactionId=" + transactionId + "}";
    }
}

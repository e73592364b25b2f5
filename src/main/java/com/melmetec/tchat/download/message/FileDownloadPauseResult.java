/*
 * Holds the pause result's transaction id, set and read through plain accessors, under type code
 * 268436002 passed to WiMessage by the constructor; the id is null until set.
 */
package com.melmetec.tchat.download.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * <b>Description:</b> 批量暂停下载的结果消息, naming the transaction that was paused.
 */
public class FileDownloadPauseResult extends WiMessage {
    /**
     * 批量暂停下载事务ID
     */
    private String transactionId;

    public FileDownloadPauseResult() {
        super(268436002);
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}

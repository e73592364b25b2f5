/*
 * Mirrors the pause result under type code 268436003: it holds the resumed transaction's id as a
 * string that stays null until setTransactionId runs.
 */
package com.melmetec.tchat.download.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * <b>Description:</b> 批量恢复下载的结果消息, naming the transaction that was resumed.
 */
public class FileDownloadResumeResult extends WiMessage {
    /**
     * 批量恢复下载事务ID
     */
    private String transactionId;

    public FileDownloadResumeResult() {
        super(268436003);
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}

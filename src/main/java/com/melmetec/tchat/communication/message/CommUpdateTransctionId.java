/*
 * Links a string transaction id to a numeric download id inside a CommBaseMessage that has a fixed
 * type code, and is filled through setters.
 */
package com.melmetec.tchat.communication.message;

public class CommUpdateTransctionId extends CommBaseMessage {
    public CommUpdateTransctionId() {
        super(536871173);
    }

    private String transactionId;
    /**
     * This is a primitive long, so an unset download id reads as 0 rather than null.
     */
    private long downloadId;

    public long getDownloadId() {
        return downloadId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        // With transactionId t1 and downloadId 5, the result is
        // CommUpdateTransctionId{transactionId='t1', downloadId='5'}.
        return "CommUpdateTransctionId{" +
                "transactionId='" + transactionId + '\'' +
                ", downloadId='" + downloadId +
                '\'' +
                '}';
    }
}

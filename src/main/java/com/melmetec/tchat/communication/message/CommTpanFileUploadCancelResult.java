/*
 * Result of cancelling an upload subtask: the transactionId and an int result where 0 means it was
 * cancelled. It is filled through setters after the no-argument constructor.
 */
package com.melmetec.tchat.communication.message;

/**
 * 取消文件上传结果.
 *
 */

public class CommTpanFileUploadCancelResult extends CommBaseMessage {

    /**
     * 子任务的唯一id
     */
    private String transactionId;

    /**
     * 取消结果 0表示取消成功
     */
    private int result;

    public CommTpanFileUploadCancelResult() {
        super(268435731);
    }

    /**
     * Reads 0, the success value, until setResult has been called.
     */
    public int getResult() {
        return result;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setResult(int result) {
        this.result = result;
    }


    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        return "CommTpanFileUploadCancelResult{" + "transactionId='" + transactionId + '\'' + ", result=" +
                result + '}';
    }
}

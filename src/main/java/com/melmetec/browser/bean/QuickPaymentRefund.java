package com.melmetec.browser.bean;

/**
 * A refund that a page asks for: amount in the smallest unit.
 */
public class QuickPaymentRefund extends QuickPayment {
    /**
     * In the smallest unit, as in QuickPaymentOrderPay: 500 stands for 5.00. Defaults to 0.
     */
    private long amount;
    private String reason;

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}

package com.melmetec.browser.bean;

/**
 * An order that a page asks to pay from the authorisation: amount in the smallest unit.
 */
public class QuickPaymentOrderPay extends QuickPayment {
    /**
     * In the smallest unit: 1250 stands for 12.50 in a currency with two decimal places.
     */
    private long amount;
    private String notifyUrl;
    private String remark;

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

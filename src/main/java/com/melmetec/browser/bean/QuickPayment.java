/*
 * Base of QuickPaymentOrderPay and QuickPaymentRefund, which inherit shopId and orderNo from it
 * and each add an amount; it has only getters and setters.
 */
package com.melmetec.browser.bean;

/**
 * The order whose payment a page asks about.
 */
public class QuickPayment {
    private String shopId;
    private String orderNo;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}

package com.melmetec.browser.bean;

/**
 * The order that a page asks to pay: shop and payment number.
 */
public class PayAuthRequest {
    private String shopId;
    /**
     * This request calls the order paymentNo, while QuickPayment calls it orderNo.
     */
    private String paymentNo;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }
}

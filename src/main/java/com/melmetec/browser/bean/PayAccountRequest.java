/*
 * Carries a cpyId, an app UAId and an amount, all three as strings; the amount stays as text, so
 * no numeric parsing or rounding happens here.
 */
package com.melmetec.browser.bean;

public class PayAccountRequest {
    private String cpyId;

    private String UAId; //应用UAId

    private String amount;//充值金额

    public String getCpyId() {
        return cpyId;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public String getUAId() {
        return UAId;
    }

    public void setUAId(String UAId) {
        this.UAId = UAId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}

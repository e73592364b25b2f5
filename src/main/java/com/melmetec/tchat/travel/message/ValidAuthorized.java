/*
 * Holds one credit record: its number and its amount. The amount is a BigDecimal, so exact decimal
 * values are kept; nothing here checks its sign or scale.
 */
package com.melmetec.tchat.travel.message;

import java.math.BigDecimal;

/**
 * 授信信息
 */
public class ValidAuthorized {
    /** 授信单号 */
    private String authorizedNo;
    /** 金额 */
    private BigDecimal amount;

    public BigDecimal getAmount() {
        return amount;
    }

    public String getAuthorizedNo() {
        return authorizedNo;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setAuthorizedNo(String authorizedNo) {
        this.authorizedNo = authorizedNo;
    }
}

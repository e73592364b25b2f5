/*
 * A WiMessage created with the fixed value 268435496 that carries an account, its name, the
 * company and file ids, and an amountRange. Every field starts as null and is filled through its
 * setter.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

import java.math.BigDecimal;

public class CpyDeductAccountResult extends WiMessage{

    /**
     * account and accountName are separate strings set independently; nothing ties one to the
     * other.
     */
    private String account;
    private String accountName;
    private String companyId;//公司Id
    private String fileId;//件Id
    /**
     * A BigDecimal, so it stays null until set and callers must check it before comparing or
     * adding.
     */
    private BigDecimal amountRange;

    public CpyDeductAccountResult(){
        super(268435496);
    }
    
    public String getAccount() {
        return account;
    }

    public String getAccountName() {
        return accountName;
    }

    public BigDecimal getAmountRange() {
        return amountRange;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getFileId() {
        return fileId;
    }

    

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAmountRange(BigDecimal amountRange) {
        this.amountRange = amountRange;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    @Override
    public String toString() {
        return "";
    }
    
}

/*
 * Holds the fields of one transfer as plain strings: amount, payer account and name, payee
 * account, name, sub-name, sub-number and type, serial number and transfer type. Each value is set
 * and read through its own setter and getter with no parsing or checking, so the amount stays text
 * exactly as given.
 */
package com.melmetec.yqt.stickdevice.beans;

public class XmlInfo {
    private String amount;
    private String payeeAccount;
    private String payeeName;
    private String payeeSubName;
    private String payeeSubNum;
    private String payeeType;
    private String payerAccount;
    private String payerName;
    private String serialNum;
    private String transferType;

    /**
     * All fields start null until their setters are called.
     */
    public XmlInfo()
    {
    }
    public String getAmount() {
        return amount;
    }
    
    public String getPayeeAccount() {
        return payeeAccount;
    }
    
    public String getPayeeName() {
        return payeeName;
    }
    
    public String getPayeeSubName() {
        return payeeSubName;
    }
    
    public String getPayeeSubNum() {
        return payeeSubNum;
    }
    
    public String getPayeeType() {
        return payeeType;
    }
    
    public String getPayerAccount() {
        return payerAccount;
    }
    
    public String getPayerName() {
        return payerName;
    }
    
    public String getSerialNum() {
        return serialNum;
    }
    
    public String getTransferType() {
        return transferType;
    }
    
    /**
     * Stored exactly as given, with no check of number format or sign.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }
    
    public void setPayeeAccount(String payeeAccount) {
        this.payeeAccount = payeeAccount;
    }
    
    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }
    
    public void setPayeeSubName(String payeeSubName) {
        this.payeeSubName = payeeSubName;
    }
    
    public void setPayeeSubNum(String payeeSubNum) {
        this.payeeSubNum = payeeSubNum;
    }
    
    public void setPayeeType(String payeeType) {
        this.payeeType = payeeType;
    }
    
    public void setPayerAccount(String payerAccount) {
        this.payerAccount = payerAccount;
    }
    
    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }
    
    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }
    
    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }
}

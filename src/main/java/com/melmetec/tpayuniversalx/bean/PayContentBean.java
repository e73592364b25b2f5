/*
 * Holds one payment's content: the amount, the transaction serial number, the payee and payer
 * accounts, the creation time, the signature data, a type code and an encryption flag. Every field
 * is a plain value with a getter and a setter, and nothing is checked or derived here.
 */
package com.melmetec.tpayuniversalx.bean;

public class PayContentBean {

    /**
     * Kept as text, so this class does no parsing, rounding or formatting of the amount.
     */
    private String amount;

    /**
     * 交易流水号
     */
    private String transactionSN;
    /**
     * 收款人账号
     */
    private String payeeaccount;
    /**
     * 付款人账号
     */
    private String payeraccount;
    /**
     * 生成时间
     */
    private String qfDate;
    /**
     * 签名数据
     */
    private String dataSign;
    /**
     * 类型
     */
    private int billtype;
    /**
     * 是否加密
     */
    private boolean isEnc;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTransactionSN() {
        return transactionSN;
    }

    public void setTransactionSN(String transactionSN) {
        this.transactionSN = transactionSN;
    }

    public String getPayeeaccount() {
        return payeeaccount;
    }

    public void setPayeeaccount(String payeeaccount) {
        this.payeeaccount = payeeaccount;
    }

    public String getPayeraccount() {
        return payeraccount;
    }

    public void setPayeraccount(String payeraccount) {
        this.payeraccount = payeraccount;
    }

    /**
     * The creation time is a plain string in whatever format the caller stores.
     */
    public String getQfDate() {
        return qfDate;
    }

    public void setQfDate(String qfDate) {
        this.qfDate = qfDate;
    }

    /**
     * Reads 0 until set, the int default.
     */
    public int getBilltype() {
        return billtype;
    }

    public void setBilltype(int billtype) {
        this.billtype = billtype;
    }

    public String getDataSign() {
        return dataSign;
    }

    public void setDataSign(String dataSign) {
        this.dataSign = dataSign;
    }

    /**
     * The field is named isEnc, but by getter and setter naming the bean property is enc.
     */
    public boolean isEnc() {
        return isEnc;
    }

    public void setEnc(boolean enc) {
        isEnc = enc;
    }

    /**
     * Prints every field, dataSign included, with the string fields in quotes.
     */
    @Override
    public String toString() {
        return "PayContentBean{" +
                "amount='" + amount + '\'' +
                ", transactionSN='" + transactionSN + '\'' +
                ", payeeaccount='" + payeeaccount + '\'' +
                ", payeraccount='" + payeraccount + '\'' +
                ", qfDate='" + qfDate + '\'' +
                ", billtype=" + billtype +
                ", dataSign='" + dataSign + '\'' +
                ", isEnc=" + isEnc +
                '}';
    }
}

/*
 * Pairs a transaction password with the payer account it belongs to.
 */
package com.melmetec.tpayuniversalx.bean;

/**
 * 设备密码类
 */
public class TPayPasswordInfo {
    /**
     * The fields have package access, so classes in this package can read or write them without
     * the accessors.
     */
    String passWord; //交易密码

    //付款方对象
    TPayAccountBean payerAccount;

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public TPayAccountBean getPayerAccount() {
        return payerAccount;
    }

    public void setPayerAccount(TPayAccountBean payerAccount) {
        this.payerAccount = payerAccount;
    }

    @Override
    public String toString() {
        return "PayPasswordInfo [passWord=" + passWord + ", payerAccount="
                + payerAccount + "]";
    }
}

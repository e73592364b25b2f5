/*
 * A single-field bean holding one account string, with a setter, a getter and a toString.
 */
package com.melmetec.tpayuniversalx.bean;

/**
 * 付款方账户
 */
public class TPayAccountBean {
    private String account;  //账号

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public String toString() {
        return "TPayAccountBean{" +
                "account=" + account +
                '}';
    }
}

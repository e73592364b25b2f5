package com.melmetec.bank.entity;

/**
 * 银行功能的 H5 请求：业务数据及其签名
 */
public class BankRequest {
    private String data;
    private String sign;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        return "BankRequest{" +
                "data='" + data + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}

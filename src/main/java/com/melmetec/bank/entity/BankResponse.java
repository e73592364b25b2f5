package com.melmetec.bank.entity;

/**
 * 银行功能返回给 H5 的结果
 */
public class BankResponse {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BankResponse{" +
                "result='" + result + '\'' +
                '}';
    }
}

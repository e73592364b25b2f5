/*
 * A plain mutable bean with a getter and setter per field. The int status defaults to 0 when never
 * set, and the dates are kept as text without any parsing.
 */
package com.melmetec.tpayuniversalx.bean;

/**
 * Certificate state for the web page: 1 valid, 0 expired, 2 absent, with its validity dates.
 */
public class CertInfoItem {
    private int status;  //证书状态
    private String before;  //生效日期
    private String after;  //失效日期

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBefore() {
        return before;
    }

    public void setBefore(String before) {
        this.before = before;
    }

    public String getAfter() {
        return after;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    @Override
    public String toString() {
        // Prints both dates exactly as stored, with an unset date shown as the word null.
        return "CertInfoItem{" +
                "status=" + status + ", " +
                "before=" + before + ", " +
                "after=" + after +
                '}';
    }
}

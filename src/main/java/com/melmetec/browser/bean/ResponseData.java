package com.melmetec.browser.bean;

/**
 * The answer of the device functions (location, network, signing): retCode, message and data.
 */
public class ResponseData {
    /**
     * The field is retCode, not ret as in H5ResponseData; the device functions use this other
     * naming.
     */
    private int retCode;
    private String msg;
    private Object data;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}

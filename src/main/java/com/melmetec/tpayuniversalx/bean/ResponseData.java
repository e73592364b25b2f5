/*
 * A generic reply envelope. CheckPinUtil fills one in its callback path and turns it into JSON for
 * the page.
 */
package com.melmetec.tpayuniversalx.bean;

/**
 * Reply to the web page: result code, the result object and an error text.
 */
public class ResponseData {
    private int ret;  //结果码
    /**
     * Typed Object, so any bean can be placed here. Its toString output depends on that bean's own
     * toString.
     */
    private Object responseData;  //结果对象
    private String errorMsg;  //错误信息

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public Object getResponseData() {
        return responseData;
    }

    public void setResponseData(Object responseData) {
        this.responseData = responseData;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "ResponseData{" +
                "ret=" + ret + ", " +
                "responseData=" + responseData + ", " +
                "errorMsg=" + errorMsg +
                '}';
    }
}

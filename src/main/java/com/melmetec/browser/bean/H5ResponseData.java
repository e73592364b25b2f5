package com.melmetec.browser.bean;

/**
 * The answer that a page function sends back: ret (0 done, other values an error), the data, and an error message.
 */
public class H5ResponseData {
    /**
     * ret defaults to 0, which means done, so an answer built without setRet reads as a success.
     */
    private int ret;
    private Object responseData;
    private String errorMsg;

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
}

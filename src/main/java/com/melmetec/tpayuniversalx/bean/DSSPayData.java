package com.melmetec.tpayuniversalx.bean;

/**
 * Reply of the pay code calculation: result code and the pay code or error text.
 */
public class DSSPayData {
    private int ret;  //结果码
    /**
     * Holds the pay code on success and the error text otherwise, so ret decides how to read it.
     */
    private String responseData;  //支付密码或错误信息

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    @Override
    public String toString() {
        return "DSSPayData{" +
                "ret=" + ret + ", " +
                "responseData=" + responseData +
                '}';
    }
}

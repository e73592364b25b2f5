/*
 * Pairs a result code with a nested CertInfoItem; responseData stays null until it is set.
 */
package com.melmetec.tpayuniversalx.bean;

/**
 * Reply of the certificate query.
 */
public class GetCertInfoResult {
    private int ret;  //结果码
    private CertInfoItem responseData;  //证书信息

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public CertInfoItem getResponseData() {
        return responseData;
    }

    public void setResponseData(CertInfoItem responseData) {
        this.responseData = responseData;
    }

    @Override
    public String toString() {
        // Delegates to CertInfoItem.toString for the nested item, or prints null when no item is
        // set.
        return "GetCertInfoResult{" +
                "ret=" + ret + ", " +
                "responseData=" + responseData +
                '}';
    }
}

/*
 * Holds a signing result: the signature value of the data, the certificate data and the signing
 * certificate, all as strings.
 */
package com.melmetec.tpayuniversalx.bean;

public class VerifySignAndXmlSignResult {

    private String sign;  //待签名数据的签名值

    private String certData; //证书数据

    private String signedCert;  //签名证书

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCertData() {
        return certData;
    }

    public void setCertData(String certData) {
        this.certData = certData;
    }

    public String getSignedCert() {
        return signedCert;
    }

    public void setSignedCert(String signedCert) {
        this.signedCert = signedCert;
    }

    /**
     * Prints all three values in quotes; a field that was never set shows as null.
     */
    @Override
    public String toString() {
        return "VerifySignAndXmlSignResult{" +
                "sign='" + sign + '\'' +
                ", certData='" + certData + '\'' +
                ", signedCert='" + signedCert + '\'' +
                '}';
    }
}

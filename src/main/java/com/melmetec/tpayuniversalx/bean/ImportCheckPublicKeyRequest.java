package com.melmetec.tpayuniversalx.bean;

/**
 * Request to import the approval public key (base64) and its signature (base64).
 */
public class ImportCheckPublicKeyRequest {
    /**
     * Both values stay Base64 text; nothing in this class decodes them or checks the signature
     * against the key.
     */
    private String publicKey;  //审批授权公钥
    private String sign;  //签名值

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        return "ImportCheckPublicKeyRequest{" +
                "publicKey=" + publicKey + ", " +
                "sign=" + sign +
                '}';
    }
}

package com.melmetec.browser.bean;

/**
 * The encrypted or decrypted data, with the token that decryption needs later.
 */
public class EncryptDecryptResult {
    private String result;
    /**
     * Keep this and send it with the request that decrypts result.
     */
    private String token;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

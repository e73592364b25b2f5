package com.melmetec.browser.bean;

/**
 * What a page asks to encrypt or decrypt: the data, the algorithm type, the key type and, for decryption, the token that encryption gave.
 */
public class EncryptDecryptRequest {
    private String data;
    private int type;
    private int keyType;
    /**
     * Used only for decryption; pass back the token from the matching EncryptDecryptResult.
     */
    private String token;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

/*
 * Extends SimpleKeyInfo with a key id and two key strings, all set and read through plain
 * accessors.
 */
package com.melmetec.tchat.cryption.message;

/**
 * 
 * @ClassName: KeyInfo
 * @Function: 完整的密钥信息类：在简单密钥信息（密钥编号、企业id、访问口令）之上，
 *            带密钥id与公私钥（Base64）。
 */
public class KeyInfo extends SimpleKeyInfo {

    private String keyId;

    private String publicKey;

    private String privateKey;

    public String getKeyId() {
        return keyId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    @Override
    public String toString() {
        // Prints only the inherited key number and the key id; the public and private key strings
        // are left out of the output.
        return "KeyInfo{" + "keyNumber=" + getKeyNumber() + ", keyId=" + keyId + "}";
    }
}

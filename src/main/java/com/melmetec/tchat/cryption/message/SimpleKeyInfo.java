/*
 * Holds the access key, company id and key number of one key as a plain mutable bean. Its toString
 * shows only the key number, labelled keyId, and leaves out the access key and the company id.
 */
package com.melmetec.tchat.cryption.message;

/**
 * 
 * @ClassName: SimpleKeyInfo
 * @Function: 简单的密钥信息类。
 */
public class SimpleKeyInfo {

    private String accessKey;

    private String companyId;

    private long keyNumber;

    public String getAccessKey() {
        return accessKey;
    }

    public String getCompanyId() {
        return companyId;
    }

    public long getKeyNumber() {
        return keyNumber;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setKeyNumber(long keyNumber) {
        this.keyNumber = keyNumber;
    }

    @Override
    public String toString() {
        return "SimpleKeyInfo{" + "keyId=" + keyNumber + "}";
    }
}

/*
 * Mutable holder for one HTTP payload: a zip flag, key, data and key type, plus access token, TGC
 * and MAC values. The constructor reads the MAC from the hardware once and starts TGC as null. The
 * setters let the token and other fields be filled in later. toString prints only zip, key and
 * data.
 */
package com.melmetec.tchat.communication.http;

import com.melmetec.tchat.util.NetStatusUtil;

public class HttpModelValue {
    private int zip;
    private String key;
    private String data;
    private int keyType;
    private String accessToken;
    private String TGC;// 一次登录申请自签名用户身份凭证
    private String mac;// mac地址

    public HttpModelValue(int zip, String key, String data, int keyType) {
        super();
        this.zip = zip;
        this.key = key;
        this.data = data;
        this.keyType = keyType;
        TGC = null;
        // The MAC is read once per instance at construction; setMac can replace it afterwards.
        mac = NetStatusUtil.getMacFromHardware();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    public int getKeyType() {
        return keyType;
    }

    public String getMac() {
        return mac;
    }

    public String getTGC() {
        return TGC;
    }

    public int getZip() {
        return zip;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setTGC(String tGC) {
        TGC = tGC;
    }

    public void setZip(int zip) {
        this.zip = zip;
    }

    @Override
    public String toString() {
        // Token, TGC, MAC and keyType are left out of this text.
        return "HttpModelValue{" +
                "zip=" + zip +
                ", key='" + key + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}

/*
 * Maps a numeric code to the HTTP or HTTPS scheme and the URL prefix that goes with it.
 */
package com.melmetec.mstplib.jni.httprequest;

/**
 * 网络请求类型
 */
public enum HttpMode {
    HTTP(0, "http://"), HTTPS(1, "https://");

    private int mValue;
    private String mHttpStart;

    HttpMode(int value, String httpStart) {
        mValue = value;
        mHttpStart = httpStart;
    }

    public int value() {
        return mValue;
    }

    public String httpStart() {
        return mHttpStart;
    }

    /**
     * Only 0 yields HTTP; every other int, including negatives, yields HTTPS, so this lookup never
     * returns null.
     */
    public static HttpMode valueOf(int value) {
        HttpMode type = null;
        switch (value) {
            case 0:
                type = HTTP;
                break;
            default:
                type = HTTPS;
                break;
        }
        return type;
    }
}

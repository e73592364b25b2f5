/*
 * HTTP verbs as integer codes 0 to 3; value() gives the code and valueOf(int) maps it back.
 */
package com.melmetec.mstplib.jni.httprequest;

/**
 * HTTP 请求方法，数值传给底层 JniHttpHelper
 */
public enum HttpMethod {
    /**
     * GET
     */
    HTTP_GET(0),

    /**
     * POST
     */
    HTTP_POST(1),

    /**
     * PUT
     */
    HTTP_PUT(2),

    /**
     * DELETE
     */
    HTTP_DELETE(3);

    private int mValue;

    HttpMethod(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * 由协议值取得枚举，未知值返回 null
     */
    public static HttpMethod valueOf(int value) {
        // Codes outside 0..3 give null, so callers must check before use.
        for (HttpMethod item : values()) {
            if (item.mValue == value) {
                return item;
            }
        }
        return null;
    }
}

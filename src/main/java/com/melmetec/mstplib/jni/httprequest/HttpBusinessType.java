/*
 * Business categories for HTTP requests, each with an integer code from 0 to 5; value() yields the
 * code and valueOf(int) maps a code back to its constant.
 */
package com.melmetec.mstplib.jni.httprequest;

/**
 * HTTP 请求所属业务，底层据此选择服务地址
 */
public enum HttpBusinessType {
    /**
     * 通用
     */
    HTTP_BUSINESS_TYPE_COMMON(0),

    /**
     * 好友
     */
    HTTP_BUSINESS_TYPE_BUDDY(1),

    /**
     * 群组
     */
    HTTP_BUSINESS_TYPE_GROUP(2),

    /**
     * 话题
     */
    HTTP_BUSINESS_TYPE_TOPIC(3),

    /**
     * 随身盘
     */
    HTTP_BUSINESS_TYPE_CLOUDDISK(4),

    /**
     * 投票
     */
    HTTP_BUSINESS_TYPE_VOTE(5);

    private int mValue;

    HttpBusinessType(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * 由协议值取得枚举，未知值返回 null
     */
    public static HttpBusinessType valueOf(int value) {
        // Scans the six constants in order; a code outside 0..5, e.g. 6, returns null rather than
        // throwing.
        for (HttpBusinessType item : values()) {
            if (item.mValue == value) {
                return item;
            }
        }
        return null;
    }
}

/*
 * Holds a static check that treats a null string and an empty string alike.
 */
package com.melmetec.mstplib2.utils;

/**
 * @Description 字符工具类
 */
public class TextUtils {

    private TextUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null ||
                "".equals(str);
    }
}

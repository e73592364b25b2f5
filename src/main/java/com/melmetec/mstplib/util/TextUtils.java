package com.melmetec.mstplib.util;

/**
 * 字符串帮助类
 */
public class TextUtils {
    /**
     * 判断字符串是否为空,或空串
     *
     * @param str 需要判断的字符串
     * @return true 为空或空串,否则为false
     */
    public static boolean isEmpty(String str) {
        // Only null and "" count as empty; a blank string such as " " does not.
        return ((str == null) || str.equals(""));
    }
}

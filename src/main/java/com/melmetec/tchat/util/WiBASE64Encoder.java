/*
 * Wraps Android's Base64 codec, using the URL-safe alphabet without line breaks by default and
 * turning any exception into a null result.
 */
package com.melmetec.tchat.util;

import android.util.Base64;

public class WiBASE64Encoder {

    /**
     * 把字节数组转换为BASE64编码的字符串
     * 
     * @param b 字节数组
     * @return String result
     */
    public static String encode(byte[] b) {
        return httpEncode(b);
    }

    /**
     * 把BASE64编码的字符串解码成为字节数组
     * 
     * @param b base64编码字符串
     * @return 字节数组
     */
    public static byte[] decode(String b) {
        return httpDecode(b);
    }

    /**
     * Keeps the URL-safe decoding only when it gives exactly sm2Len bytes. Otherwise it decodes
     * again with the standard alphabet and returns that result, which may be null or a different
     * length.
     */
    public static byte[] decodeForSM2(String b, int sm2Len) {
        byte[] ret = httpDecode(b);
        if (ret != null && ret.length == sm2Len) {
            return ret;
        }
        ret = decodeNoUrlSafe(b);

        return ret;
    }

    /**
     * 对于字符串进行解码，无换行,专供HTTP
     * 
     */
    public static byte[] httpDecode(String b) {
        try {
            return Base64.decode(b, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] decodeNoUrlSafe(String b) {
        try {
            // Same as httpDecode but with the standard alphabet, which uses + and / where the
            // URL-safe one uses - and _.
            return Base64.decode(b, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 对于字节进行编码,无换行,专供HTTP
     * 
     * @return String
     */
    public static String httpEncode(byte[] b) {
        try {
            return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}

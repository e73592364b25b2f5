/*
 * Static helpers that share two switches: sEnableLog gates every log call, and sLogToFile, once
 * logToFile runs, also copies each line to LogToFile. The hex helpers format bytes for these logs,
 * the number helpers check input strings, and the date helpers use the "yyyyMMddHHmmss" form.
 * setAudioDeviceToHeadPhone reaches a hidden audio API by reflection.
 */
package com.melmetec.yqt.startup.driver.util;

import android.util.Log;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the security device driver: logging (logcat and, when switched on, LogToFile), hex
 * dumps, number and amount checks, dates in the device's "yyyyMMddHHmmss" form and the audio
 * routing that the audio modem needs.
 */
public class Utils {

    private static final String TAG = "YqtUtils";
    private static boolean sEnableLog = true;
    private static boolean sLogToFile = false;

    /** 媒体音频路由（AudioSystem.FOR_MEDIA） */
    private static final int FOR_MEDIA = 1;
    /** 不强制路由，插入耳机时即走耳机（AudioSystem.FORCE_NONE） */
    private static final int FORCE_NONE = 0;

    public static void isEnableLog(boolean enable) {
        sEnableLog = enable;
    }

    /** 日志同时写入文件（需先 LogToFile.init） */
    public static void logToFile() {
        sLogToFile = true;
    }

    public static void printLog(String tag, String msg) {
        if (!sEnableLog) {
            return;
        }
        // A null message is logged as "null", so Log.d and the file writer always get text.
        String text = msg == null ? "null" : msg;
        Log.d(tag, text);
        if (sLogToFile) {
            LogToFile.write(tag, text);
        }
    }

    public static void printLogHex(byte[] data, int offset) {
        if (data == null) {
            printLog(TAG, "null");
            return;
        }
        // The length runs from offset to the end of the array; an offset past the end gives a
        // non-positive length, and nothing is logged.
        printLogHex(data, offset, data.length - offset);
    }

    public static void printLogHex(byte[] data, int offset, int len) {
        if (!sEnableLog || data == null || len <= 0 || offset < 0) {
            return;
        }
        // Clamped so that a len beyond the array stops at its end; each byte prints as two
        // upper-case digits plus a space, so {0x0A, 0xFF} logs "0A FF" after trim.
        int end = Math.min(data.length, offset + len);
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < end; i++) {
            sb.append(String.format("%02X ", data[i] & 0xff));
        }
        printLog(TAG, sb.toString().trim());
    }

    /** 字节数组转小写十六进制字符串 */
    public static String bytesToHexString(byte[] src) {
        // Null or empty input gives null rather than an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : src) {
            String hv = Integer.toHexString(b & 0xFF);
            // toHexString drops the leading zero, so 0x0A alone would be "a"; the padding keeps
            // two digits per byte, giving "0aff" for {0x0A, 0xFF}.
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }

    /** short 转 2 字节大端数组 */
    public static byte[] shortToByteArray(short value) {
        byte[] ret = new byte[2];
        // The unsigned shift and the mask keep the sign out: 0x1234 gives {0x12, 0x34}, and -1
        // gives {0xFF, 0xFF}.
        ret[0] = (byte) ((value >>> 8) & 0xff);
        ret[1] = (byte) (value & 0xff);
        return ret;
    }

    /** 是否为不超过 maxLen 位的纯数字串 */
    public static boolean isNumberString(String str, int maxLen) {
        if (str == null || str.length() == 0 || str.length() > maxLen) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /** 是否为金额：数字，可带小数点及至多两位小数，如 "1200"、"12.5"、"0.01" */
    public static boolean isAmountString(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        // Digits are required before any point, so "12." and ".5" fail, as does "1.234".
        return str.matches("\\d+(\\.\\d{1,2})?");
    }

    /** 当前时间，格式 yyyyMMddHHmmss */
    public static String getCurrDate() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /** 两个 yyyyMMddHHmmss 时间，第一个是否晚于第二个 */
    public static boolean isDateOneBigger(String date1, String date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            // Equal times return false; if either string fails to parse, plain string comparison
            // decides instead.
            return df.parse(date1).getTime() > df.parse(date2).getTime();
        } catch (Exception e) {
            return date1.compareTo(date2) > 0;
        }
    }

    /**
     * 音频路由到耳机口（音频通讯的授权棒插在耳机口上）：取消对媒体音频的强制路由，
     * 插入耳机时系统即把媒体音频送往耳机。
     */
    public static void setAudioDeviceToHeadPhone() {
        try {
            Class<?> audioSystem = Class.forName("android.media.AudioSystem");
            Method setForceUse = audioSystem.getMethod("setForceUse", int.class, int.class);
            // setForceUse is static, so invoke gets a null target; any failure, including a
            // missing class or method, is only logged.
            setForceUse.invoke(null, FOR_MEDIA, FORCE_NONE);
        } catch (Throwable e) {
            printLog(TAG, "setAudioDeviceToHeadPhone: " + e);
        }
    }
}

/*
 * Formats and parses date-time text for values counted in seconds, using yyyy-MM-dd HH:mm unless a
 * non-empty pattern is given. It also formats the time that lies a given offset before now. Each
 * call builds its own SimpleDateFormat.
 */
package com.melmetec.mstplib.rtcmodule.util;

import com.melmetec.mstplib.util.MstpLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * DateUtil
 */

public class DateUtil {
    public static final String DATE_FORMAT_TYPE = "yyyy-MM-dd HH:mm";

    private DateUtil() {
        throw new UnsupportedOperationException();
    }

    /**
     * 单位为秒, 转化为字符串
     *
     * @param time   单位为秒
     * @param format 日期格式
     * @return
     */
    public static String long2String(long time, String format) {
        if (format == null || format.equals("")) {
            format = DATE_FORMAT_TYPE;
        }
        DateFormat dateFormat = new SimpleDateFormat(format);
        // Seconds are scaled to milliseconds for Date, so 60 becomes 60000, one minute past the
        // epoch.
        return dateFormat.format(new Date(time * 1000));
    }

    /**
     * 字符串转化为秒
     *
     * @param time
     * @param format
     * @return
     */
    public static long string2Long(String time, String format) {
        if (format == null || format.equals("")) {
            format = DATE_FORMAT_TYPE;
        }
        DateFormat dateFormat = new SimpleDateFormat(format);
        long cur = 0;
        // On a parse failure the error is logged and cur stays 0, so 0 is returned. On success the
        // millisecond value is divided by 1000, truncating it to whole seconds.
        try {
            cur = dateFormat.parse(time).getTime();
        } catch (ParseException e) {
            MstpLog.error("string2Long parse error!");
        }
        return cur / 1000;
    }

    /**
     * 获取当前时间差
     *
     * @param diff
     * @return
     */
    public static String getDateTimeFromCurrent(long diff) {
        //获取当前时间
        long cur = System.currentTimeMillis();
        DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_TYPE);
        // diff is in milliseconds and is subtracted from the current time, so 60000 gives the time
        // one minute ago.
        return dateFormat.format(new Date(cur - diff));
    }
}

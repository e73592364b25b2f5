package com.melmetec.tchat.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers: formatting and parsing in the patterns the app stores ("yyyyMMdd
 * HH:mm:ss" for message times), second/millisecond conversions, day stamps, the short times shown
 * in lists, and the guards against repeated taps (equals*Time).
 */
public class DateUtil {

    /** Message times as stored in the database. */
    public static final String patternTimeYMDHMS = "yyyyMMdd HH:mm:ss";

    /** Days, used to compare file dates. */
    public static final String patternDayTime = "yyyy-MM-dd";

    private static final String patternShow = "yyyy-MM-dd HH:mm";

    private static final long DEFAULT_CLICK_INTERVAL = 1000L;

    /**
     * Each guard keeps its own last accepted tap in ms, so a delete tap does not block a
     * red-envelope tap. They start at 0, so the first tap passes.
     */
    private static long lastClickTime;
    private static long lastDelTime;
    private static long lastRedenvelopeTime;
    private static long lastRecodingTime;

    /**
     * A new SimpleDateFormat is made on each call because the class is not thread-safe and these
     * helpers are static.
     */
    public static SimpleDateFormat getSdf(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static String getCurrentTime(String pattern) {
        return getSdf(pattern).format(new Date());
    }

    public static String dateToStr(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return getSdf(pattern).format(date);
    }

    /** The time text read in the pattern; null for an empty text. */
    public static Date parseDate(String time, String pattern) throws ParseException {
        // Empty or null text gives null without an exception. Other text that does not match the
        // pattern throws ParseException.
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        return getSdf(pattern).parse(time);
    }

    private static Date parseDateOrNull(String time, String pattern) {
        try {
            return parseDate(time, pattern);
        } catch (ParseException e) {
            return null;
        }
    }

    public static long parseFormatDate2Milliseconds(String time, String pattern) {
        Date date = parseDateOrNull(time, pattern);
        // 0 stands for unreadable text, but also for the epoch itself.
        return date == null ? 0 : date.getTime();
    }

    /**
     * Milliseconds of the time text, or 0 when it does not match the pattern.
     */
    public static long stringToLong(String time, String pattern) {
        return parseFormatDate2Milliseconds(time, pattern);
    }

    public static String longToString(long timeMillis, String pattern) {
        return getSdf(pattern).format(new Date(timeMillis));
    }

    public static String returnSecondTime(long timeMillis, String pattern) {
        return longToString(timeMillis, pattern);
    }

    public static String returnTimeByLongByFormat(long timeMillis, String pattern) {
        return longToString(timeMillis, pattern);
    }

    public static String returnTimeByLong(long timeMillis) {
        // This is the dashed display pattern, not the stored "yyyyMMdd HH:mm:ss", so its text does
        // not parse with patternTimeYMDHMS.
        return longToString(timeMillis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String returnTime(long timeMillis) {
        return longToString(timeMillis, patternShow);
    }

    public static String returnLoginTimeByLong(long timeMillis) {
        return longToString(timeMillis, patternShow);
    }

    /** Time text usable in a file name. */
    public static String returnDate(long timeMillis) {
        // Digits and an underscore only, with no colons or spaces that a file name could not hold.
        return longToString(timeMillis, "yyyyMMdd_HHmmss");
    }

    public static String returnLogSystemTime() {
        return getCurrentTime("yyyy-MM-dd HH:mm:ss.SSS");
    }

    /**
     * Re-formats a time text from one pattern to another; the text comes back as it was when it
     * does not match.
     */
    public static String publicDate(String fromPattern, String toPattern, String time) {
        Date date = parseDateOrNull(time, fromPattern);
        // Unreadable or empty text is returned unchanged, and that includes null.
        return date == null ? time : dateToStr(date, toPattern);
    }

    /**
     * A stored message time ("yyyyMMdd HH:mm:ss") in the form shown in detail dialogs.
     */
    public static String dataConvertTime(String time) {
        return publicDate(patternTimeYMDHMS, patternShow, time);
    }

    /**
     * A time stamp in seconds (or milliseconds when longer than ten digits) as text in the given
     * pattern, by default the stored message pattern.
     */
    public static String timeStamp2Date(String stamp, String pattern) {
        // Empty text and the literal text "null" both give "".
        if (TextUtils.isEmpty(stamp) || "null".equals(stamp)) {
            return "";
        }
        if (TextUtils.isEmpty(pattern)) {
            pattern = patternTimeYMDHMS;
        }
        // The stamp must be decimal digits. Other text throws NumberFormatException to the caller.
        long value = Long.parseLong(stamp.trim());
        // Ten digits or fewer count as seconds. E.g. "60" becomes 60000 ms.
        if (stamp.trim().length() <= 10) {
            value = secondToMillisecond(value);
        }
        return longToString(value, pattern);
    }

    /**
     * Seconds to milliseconds; a value already in milliseconds (more than ten digits, as message
     * times made on this device are) is returned as it is.
     */
    public static long secondToMillisecond(long second) {
        // 10000000000 is the smallest 11-digit value. E.g. 1500 becomes 1500000, while 11 digits
        // and more come back unchanged. abs applies the same rule to negative stamps.
        return Math.abs(second) >= 10000000000L ? second : second * 1000L;
    }

    public static long milliSecondToSecond(long millisecond) {
        // Integer division truncates toward zero, so 1999 ms becomes 1 s.
        return millisecond / 1000L;
    }

    /**
     * A duration in seconds, as text, in milliseconds.
     */
    public static int convetSecondToMillSecond(String second) {
        if (TextUtils.isEmpty(second)) {
            return 0;
        }
        try {
            // E.g. "1.5" gives 1500. The cast truncates, so "0.0019" gives 1. Values above
            // 2147483.647 s clamp to Integer.MAX_VALUE.
            return (int) (Double.parseDouble(second.trim()) * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whole days from the first day to the second, both "yyyy-MM-dd".
     */
    public static long getDaySub(String beginDay, String endDay) {
        Date begin = parseDateOrNull(beginDay, patternDayTime);
        Date end = parseDateOrNull(endDay, patternDayTime);
        // An unreadable day gives 0, the same as two equal days. An end before the begin gives a
        // negative count.
        if (begin == null || end == null) {
            return 0;
        }
        return (end.getTime() - begin.getTime()) / (24L * 60 * 60 * 1000);
    }

    /**
     * Midnight in the device's default time zone.
     */
    private static Calendar dayStart(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * The start (00:00) of the day of a stamp in seconds, in seconds.
     */
    public static long formatStamp11ToDayStamp11Long(long stampSecond) {
        // The input goes through secondToMillisecond, so a millisecond stamp works too. The result
        // is in seconds.
        return milliSecondToSecond(dayStart(secondToMillisecond(stampSecond)).getTimeInMillis());
    }

    /** Today's 00:00 in seconds. */
    public static long getTodayStamp11() {
        return milliSecondToSecond(dayStart(System.currentTimeMillis()).getTimeInMillis());
    }

    /** Today's 00:00 in seconds. */
    public static long getTodayZero() {
        return getTodayStamp11();
    }

    /**
     * 00:00 of the day that is the given number of days from today, in milliseconds.
     */
    public static long getZeroTime(int days) {
        Calendar cal = dayStart(System.currentTimeMillis());
        // Calendar.add rolls over months and years, so -1 on the 1st gives the last day of the
        // previous month.
        cal.add(Calendar.DAY_OF_MONTH, days);
        // This is in milliseconds, unlike getTodayStamp11, which gives seconds.
        return cal.getTimeInMillis();
    }

    /**
     * A stored message time in the short form of lists: the hour today, "yesterday" and the hour
     * for yesterday, the month and day in this year, else the full date.
     */
    public static String convertTime(String msgTime) {
        Date date = parseDateOrNull(msgTime, patternTimeYMDHMS);
        if (date == null) {
            return "";
        }
        long todayStart = dayStart(System.currentTimeMillis()).getTimeInMillis();
        long time = date.getTime();
        // Today is from todayStart up to the next 00:00, and yesterday is the 86400000 ms before
        // todayStart. Later times fall through to the date forms.
        if (time >= todayStart && time < todayStart + 24L * 60 * 60 * 1000) {
            return dateToStr(date, "HH:mm");
        }
        if (time < todayStart && time >= todayStart - 24L * 60 * 60 * 1000) {
            // If the resource is missing, only the hour is shown.
            String yesterday = CPResourceUtil.getStringContent("time_yesterday_space");
            return (yesterday == null ? "" : yesterday) + dateToStr(date, "HH:mm");
        }
        Calendar cal = Calendar.getInstance();
        // The current year is read before cal is moved to the message date.
        int year = cal.get(Calendar.YEAR);
        cal.setTime(date);
        if (cal.get(Calendar.YEAR) == year) {
            return dateToStr(date, "MM-dd");
        }
        return dateToStr(date, patternDayTime);
    }

    public static String convertMessageListTime(String msgTime) {
        return convertTime(msgTime);
    }

    /**
     * Minutes from the first stored message time to the second; 0 when either is unreadable.
     */
    public static long convertTime(String fromTime, String toTime) {
        Date from = parseDateOrNull(fromTime, patternTimeYMDHMS);
        Date to = parseDateOrNull(toTime, patternTimeYMDHMS);
        if (from == null || to == null) {
            return 0;
        }
        // Truncates, so 59 s apart counts as 0 minutes. A from that is later than to gives a
        // negative count.
        return (to.getTime() - from.getTime()) / (60L * 1000);
    }

    /**
     * True when the previous accepted tap was less than the interval ago (the tap is then
     * ignored); else the tap is recorded.
     */
    public static synchronized boolean equalsTime(int intervalMillis) {
        // The read and write of lastClickTime happen under the class lock, so two threads cannot
        // both pass.
        long now = System.currentTimeMillis();
        // now >= lastClickTime lets a tap through after the clock was set back, instead of
        // blocking until the clock catches up.
        if (now - lastClickTime < intervalMillis && now >= lastClickTime) {
            return true;
        }
        // Only accepted taps move the time. With 1000 ms, taps at 0, 600 and 1100 pass, are
        // ignored, and pass.
        lastClickTime = now;
        return false;
    }

    public static boolean equalsTime() {
        // This shares lastClickTime with equalsTime(int), so taps through either overload guard
        // each other.
        return equalsTime((int) DEFAULT_CLICK_INTERVAL);
    }

    public static synchronized boolean equalsDelTime() {
        // The rule is the same as equalsTime, but with its own last time.
        long now = System.currentTimeMillis();
        if (now - lastDelTime < DEFAULT_CLICK_INTERVAL && now >= lastDelTime) {
            return true;
        }
        lastDelTime = now;
        return false;
    }

    public static synchronized boolean equalsRedenvelopeTime() {
        long now = System.currentTimeMillis();
        if (now - lastRedenvelopeTime < DEFAULT_CLICK_INTERVAL && now >= lastRedenvelopeTime) {
            return true;
        }
        lastRedenvelopeTime = now;
        return false;
    }

    public static synchronized boolean equalsTimeRecoding() {
        long now = System.currentTimeMillis();
        if (now - lastRecodingTime < DEFAULT_CLICK_INTERVAL && now >= lastRecodingTime) {
            return true;
        }
        lastRecodingTime = now;
        return false;
    }

    public static boolean equalstimeRecoding() {
        // This is the same as equalsTimeRecoding, and both names share lastRecodingTime.
        return equalsTimeRecoding();
    }
}

/*
 * Static helpers for a policy engine. They parse and format date and time strings with
 * SimpleDateFormat, and use Calendar in the default time zone to derive weekday, month, week and
 * midnight values from millisecond timestamps. They also build storage directory paths under
 * FileUtil.APP_ROOT_DIR, read and write strings in the private "sp_policy" SharedPreferences file,
 * filter files by name prefix, and hash keys into hex file names. getZeroTime is the common
 * building block: it snaps a timestamp to local midnight, and getTodayZero,
 * getFirstDayOfWeek/Month and getTimeInHHMMSS rely on it. Each call creates its own Calendar and
 * formatter objects, so no state is shared between calls. Parse failures are caught and printed,
 * and each method then returns its own fallback: Long.MIN_VALUE, 0, the unchanged calendar value
 * or an empty string.
 */
package com.melmetec.tchat.policyengine.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melmetec.tchat.util.FileUtil;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds only static members and is used without creating instances; callers must pass a Context
 * for the SharedPreferences helpers.
 */
public class Utils {
    /**
     * 用于打印日志的TAG
     */
    protected static final String TAG = "Utils";

    /**
     * 日期格式 yyyy-MM-dd HH:mm:ss
     */
    private static final String Format_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    
    /**
     * 日期格式 HH:mm:ss.SSSXXX
     */
    private static final String Format_HH_MM_SS_SSS_XXX = "HH:mm:ss.SSSXXX";
    
    /**
     * 日期格式 yyyy-MM-dd HH:mm:ss
     */
    private static final String Format_YYYYMMDD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    
    /**
     * 日期格式 yyyy-MM-dd
     */
    private static final String Format_YYYY_MM_DD = "yyyy-MM-dd";
    
    /**
     * 日期格式 yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
     */
    private static final String Format_YYYY_MM_DD_T_HH_MM_SS_SSS_Z = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    
    /**
     * 日期格式 yyyy-MM-dd'T'HH:mm:ss
     */
    private static final String Format_YYYY_MM_DD_T_HH_MM_SS = "yyyy-MM-dd'T'HH:mm:ss";
    
    /**
     * 日期格式 yyyy-MM-dd'T'HH:mm:ss.SSSXXX
     */
    private static final String Format_YYYY_MM_DD_T_HH_MM_SS_SSS_XXX = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    
    /**
     * 日期格式 HH:mm:ss
     */
    private static final String Format_HH_MM_SS  = "HH:mm:ss";
    
    
    /**
     * 获取文件需要删除的时间间隔（天数）
     * 
     * @param startTime
     *            开始时间
     * @param endTime
     *            结束时间
     * @return 需要删除的时间间隔（天数）
     */
    public static long getApartDays(String startTime, String endTime) {
        // The date-only pattern parses both strings to local midnight, so the difference between
        // them is counted in whole days.
        SimpleDateFormat sdf = new SimpleDateFormat(Format_YYYY_MM_DD, Locale.getDefault());
        // Long.MIN_VALUE is the sentinel returned when either string fails to parse, because the
        // assignment below is then skipped.
        long apartDays = Long.MIN_VALUE;
        try {
            long startLong = sdf.parse(startTime).getTime();
            long endLong = sdf.parse(endTime).getTime();
            apartDays = getApartDays(startLong, endLong);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return apartDays;
    }
    
    /**
     * Counts whole days between two millisecond timestamps; a negative result means endTime is
     * earlier than startTime.
     */
    public static long getApartDays(long startTime, long endTime) {
        long apartLong = endTime - startTime;
        // Integer division truncates toward zero: 36 hours (129,600,000 ms) gives 1 and -36 hours
        // gives -1. The divisor 86,400,000 still fits in an int.
        return apartLong / (1000 * 60 * 60 * 24);
    }

    /**
     * 获取文件需要删除的时间间隔（小时）
     * 
     * @param startTime
     *            开始时间
     * @param endTime
     *            结束时间
     * @return 需要删除的时间间隔（小时）
     */
    private static long getApartHours(String startTime, String endTime) {
        // Unlike the day variant, this pattern keeps the time of day, so the hour difference is
        // not rounded to whole days.
        SimpleDateFormat sdf = new SimpleDateFormat(Format_YYYY_MM_DD_HH_MM_SS, Locale.getDefault());
        long apartHours = Long.MIN_VALUE;
        try {
            long startLong = sdf.parse(startTime).getTime();
            long endLong = sdf.parse(endTime).getTime();
            apartHours = getApartHours(startLong, endLong);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apartHours;
    }

    /**
     * Returns the difference in whole hours, truncated toward zero.
     */
    public static long getApartHours(long startTime, long endTime) {
        long apartLong = endTime - startTime;
        long apartDays = apartLong / (1000 * 60 * 60 * 24);
        // Takes the hours left over after removing whole days. For 50h30m (181,800,000 ms):
        // apartDays = 2, the remainder is 9,000,000 ms, which gives 2 hours, so the result is
        // 2*24+2 = 50.
        long appghours = (apartLong % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        return (apartDays * 24 + appghours);
    }
    
	/**
	 * 
	 * 内容触发指令存储地址
	 * 
	 * @return String
	 */
    public static String getContentAttachmentFilePath() {
        // Ends with a separator so callers can append a file name directly; all of the policy
        // paths share the "policy" folder that getPolicyDir returns.
        return FileUtil.APP_ROOT_DIR + "policy" + File.separator + "attachment" + File.separator;
    }

    /**
     * 获取当前时间（不加天数）在hh:mm:ss的时间差返回long
     */
    public static long  getCurrentDayTimes(String timeStr) {
        // Starts at today's local midnight. If parsing fails, the method returns that midnight
        // unchanged.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Utils.getTodayZero());
        SimpleDateFormat sdf = new SimpleDateFormat(Format_HH_MM_SS);
        try {
            // "HH:mm:ss" parses to that time on the epoch day in the default zone; only its hour,
            // minute and second fields are used.
            Date d = sdf.parse(timeStr);
            if (d != null) {
                Calendar calStartTime = (Calendar) cal.clone();
                calStartTime.setTime(d);
                int hour = calStartTime.get(Calendar.HOUR_OF_DAY);
                int minute = calStartTime.get(Calendar.MINUTE);
                int second = calStartTime.get(Calendar.SECOND);
                // Adds the parsed fields to midnight. For "08:30:15" the result is today's
                // midnight + 8h30m15s.
                cal.add(Calendar.HOUR_OF_DAY, hour);
                cal.add(Calendar.MINUTE, minute);
                cal.add(Calendar.SECOND, second);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal.getTimeInMillis();
    }
    
    /**
     * 
     * 当前时间转Ms
     * 
     * @return long
     */
    public static long getCurrentTimeToMs(){
     
        // Equals the current wall-clock time in milliseconds since the epoch.
        return  Calendar.getInstance().getTimeInMillis();
    }

    public static int getCurrentWeekDay() {

        int currentWeekDay = -1;
        Calendar cal = Calendar.getInstance();
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); the initial -1 is always
        // overwritten.
        currentWeekDay = cal.get(Calendar.DAY_OF_WEEK);
        return currentWeekDay;
    }
    
	/**
	 * 
	 * 时间戳 day
	 * 
	 * @return int
	 */
    public static int getDayOfMonth(long timeStamp) {
        int result = -1;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        // 1-based day of the month in the default time zone.
        result = cal.get(Calendar.DAY_OF_MONTH);
        return result;
    }
    
	/**
	 * 
	 * 时间戳 day of week
	 * 
	 * @return int
	 */
    public static int getDayOfWeek(long timeStamp) {
        int result = -1;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        result = cal.get(Calendar.DAY_OF_WEEK);
        return result;
    }
    
	/**
	 * 
	 * 根据日期获取其在一年中的第几天
	 * 
	 * @return int
	 */
    public static int getDayOfYearWithDay(long timeStamp) {
        int result = -1;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        // 1-based day of the year (1..366) in the default time zone.
        result = cal.get(Calendar.DAY_OF_YEAR);
        return result;
    }
    
	/**
	 * 
	 * 根据星期几来获取该星期在一年中的位置
	 * 
	 * @return int
	 */
    public static int getDayOfYearWithMonth(long timeStamp, int day) {
        int result = -1;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        int currentDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        int currentMonthDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Subtracts the wanted weekday from today's weekday. A result of 0 or less moves forward
        // by that gap; otherwise the method moves forward by the month's length minus the gap.
        // Example: a Wednesday (4) with day = 2 in a 30-day month adds 28 days.
        currentDayOfWeek = currentDayOfWeek - day;
        if (currentDayOfWeek <= 0) {
            cal.add(Calendar.DAY_OF_YEAR, -currentDayOfWeek);
        } else {
            cal.add(Calendar.DAY_OF_YEAR, currentMonthDays - currentDayOfWeek);
        }
        result = cal.get(Calendar.DAY_OF_YEAR);
        return result;
    }
    
	/**
	 * 
	 * 根据星期几来获取该星期在一年中的位置
	 * 
	 * @return int
	 */
    public static int getDayOfYearWithWeek(long timeStamp, int day) {
        int result = -1;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        int currentDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // Gap between the current weekday and the wanted one, both in Calendar.DAY_OF_WEEK
        // numbering.
        currentDayOfWeek = currentDayOfWeek - day;
        if (currentDayOfWeek <= 0) {
            cal.add(Calendar.DAY_OF_YEAR, -currentDayOfWeek);
        } else {
            // Moves forward to the next matching weekday. Wednesday (4) with day = 2 gives gap 2,
            // so the method adds 5 days to reach Monday; with day = 6 the gap is -2, so it adds 2
            // days to reach Friday. The day of year can wrap into a small value of the next year.
            cal.add(Calendar.DAY_OF_YEAR, 7 - currentDayOfWeek);
        }
        result = cal.get(Calendar.DAY_OF_YEAR);
        return result;
    }
    
    /**
     * 
     * 将不带日期的时间转为该时间戳当天对应的Ms
     * 
     * @param strEffectiveDate
     *            不带天的时间
     */
    public static long getDayTimes(long timeStamp, String strEffectiveDate) {
        // A countDay of 0 keeps the same calendar day as timeStamp.
        return getDayTimes(timeStamp, 0, strEffectiveDate);
    }
    
    /**
     * 
     * 将不带日期的UTC时间转为该时间戳当天对应的Ms（时间换算时区加8）
     * 
     * @param strEffectiveDate
     *            不带天的时间
     */
    public static long getDayTimesFromUtcToCstMs(long timeStamp, String strEffectiveDate) {
        return getDayTimesFromUtcToCstMs(timeStamp, 0, strEffectiveDate);
    }

    /**
     * 获取某个时间戳往前(负值)或往后(正值）N天的时间戳
     * 
     * @param timeStamp
     * @param countDay
     */
    public static long getDayTimes(long timeStamp, int countDay, String strEffectiveDate) {
        // Starts from timeStamp, so its milliseconds survive because only hour, minute and second
        // are overwritten below.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(timeStamp));
        
        try {
            SimpleDateFormat f = new SimpleDateFormat(Format_HH_MM_SS_SSS_XXX, Locale.getDefault());
            // The pattern needs an offset, for example "08:00:00.000+08:00". The parsed instant is
            // then read in the default zone, so the offset in the text is converted to local
            // hours.
            Date date = f.parse(strEffectiveDate);
            if (date != null) {
                Calendar calStartTime = (Calendar) cal.clone();
                calStartTime.setTime(date);
                // The day shift happens only when parsing succeeds; on failure the method returns
                // timeStamp unchanged.
                cal.add(Calendar.DAY_OF_YEAR, countDay);
                cal.set(Calendar.HOUR_OF_DAY, calStartTime.get(Calendar.HOUR_OF_DAY));
                cal.set(Calendar.MINUTE, calStartTime.get(Calendar.MINUTE));
                cal.set(Calendar.SECOND, calStartTime.get(Calendar.SECOND));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return cal.getTimeInMillis();
    }
    
    /**
     * 
     * 获取一个天数对应的时间戳（UTC转CST）
     * 
     * @return long
     */
    public static long getDayTimesFromUtcToCstMs(long timeStamp, int countDay, String strEffectiveDate){
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(timeStamp));
        
        try {
            // This pattern has no offset, so the text is read in the default zone before the
            // 8-hour shift is applied.
            SimpleDateFormat f = new SimpleDateFormat(Format_HH_MM_SS, Locale.getDefault());
            Date date = f.parse(strEffectiveDate);
            if (date != null) {
                Calendar calStartTime = (Calendar) cal.clone();
                calStartTime.setTime(date);
                cal.add(Calendar.DAY_OF_YEAR, countDay);
                // The lenient Calendar carries overflow into the next day: "20:00:00" sets hour
                // 28, which becomes 04:00:00 on the day after the shifted date.
                cal.set(Calendar.HOUR_OF_DAY, calStartTime.get(Calendar.HOUR_OF_DAY)+8);
                cal.set(Calendar.MINUTE, calStartTime.get(Calendar.MINUTE));
                cal.set(Calendar.SECOND, calStartTime.get(Calendar.SECOND));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return cal.getTimeInMillis();
        
        
    }

    /**
     * Returns local midnight of the next date whose day of the month equals day, or today if it
     * already matches.
     */
    public static long getFirstDayOfMonth(long timeStamp, int day) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        int currentDayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        int currentMonthMaxDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        currentDayOfMonth = currentDayOfMonth - day;
        if (currentDayOfMonth <= 0) {
            // For day above today's date, moves forward by the gap: the 10th with day = 15 adds 5
            // days.
            cal.add(Calendar.DAY_OF_YEAR, -currentDayOfMonth);
        } else {
            // For day below today's date, moves into the next month: the 10th with day = 5 in a
            // 31-day month adds 26 days, landing on the 5th of the next month.
            cal.add(Calendar.DAY_OF_YEAR, currentMonthMaxDays - currentDayOfMonth);
        }
        return getZeroTime(cal.getTimeInMillis(), 0);
    }
    
    /**
     * Returns local midnight of the next date with the given Calendar.DAY_OF_WEEK, or of today if
     * it already matches.
     */
    public static long getFirstDayOfWeek(long timeStamp, int day) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        int currentDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        currentDayOfWeek = currentDayOfWeek - day;
        if (currentDayOfWeek <= 0) {
            cal.add(Calendar.DAY_OF_YEAR, -currentDayOfWeek);
        } else {
            cal.add(Calendar.DAY_OF_YEAR, 7 - currentDayOfWeek);
        }
        return getZeroTime(cal.getTimeInMillis(), 0);
    }

    /**
     * 设置时间戳的月份
     * 
     * @param addMonth
     */
    public static long getMonth(long timeStamp, int addMonth) {
        // The lenient Calendar rolls values over: a MONTH of 12 becomes January of the next year,
        // and the 31st moved into a 30-day month overflows into the month after.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        // Calendar months are zero-based, so addMonth = 0 sets MONTH to 0, which is January.
        cal.set(Calendar.MONTH, addMonth);
        SimpleDateFormat sdf = new SimpleDateFormat(Format_YYYY_MM_DD_HH_MM_SS, Locale.getDefault()); 
        sdf.format(cal.getTime());
        return cal.getTimeInMillis();
    }
    
    public static long getMonth(int addMonth) {
        // Applies the absolute month to the current moment.
        return getMonth(Calendar.getInstance().getTimeInMillis(), addMonth);
    }
    
    public static int getMonthOfYear(long timeStamp) {
        int result = -1;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        // Converts the zero-based Calendar.MONTH into 1..12.
        result = cal.get(Calendar.MONTH) + 1;
        return result;
    }
    
	/**
	 * 
	 * 终端策略指定存储地址
	 * 
	 * @return String
	 */
    public static String getPolicyActionFilePath() {
        return FileUtil.APP_ROOT_DIR + "policy" + File.separator + "action" + File.separator;
    }
    
	/**
	 * 
	 * 策略文件存储本地地址
	 * 
	 * @return String
	 */
    public static String getPolicyContentFilePath() {
        return FileUtil.APP_ROOT_DIR + "policy" + File.separator + "contentfile" + File.separator;
    }
    
	/**
	 * 
	 * 终端默认存储策略地址
	 * 
	 * @return String
	 */
    public static String getPolicyDefaultPath() {
        return FileUtil.APP_ROOT_DIR + "policy" + File.separator + "default" + File.separator;
    }
    
	/**
	 * 
	 * 策略路径
	 * 
	 * @return String
	 */
    public static String getPolicyDir() {
        return FileUtil.APP_ROOT_DIR + "policy";
    }
    
	/**
	 * 
	 * 策略文件存储本地地址
	 * 
	 * @return String
	 */
    public static String getPolicyFilePath() {
        return FileUtil.APP_ROOT_DIR + "policy" + File.separator + "policyfile" + File.separator;
    }
    
    
	/**
	 * 
	 * sp获取数据
	 * 
	 * @return String
	 */
    public static String getSpData(Context context, String key, String defValue) {
        // Uses the same private "sp_policy" file as setSpData and removeSpData; defValue is
        // returned when the key is absent.
        String value = context.getSharedPreferences("sp_policy", Context.MODE_PRIVATE).getString(key, defValue);

        return value;
    }
    
    /**
     * 
     * 时间戳由UTC转为北京时区标准时间的时间戳（增加8小时）
     * 
     * @param strDate
     */
    public static long getTimeFromUtcToCstMs(String strDate){
        Calendar calTime = Calendar.getInstance();
        // Expects a full date-time with an offset, for example "...T12:00:00.000+00:00"; the
        // offset fixes the instant before it is read in the default zone.
        SimpleDateFormat sdf = new SimpleDateFormat(Format_YYYY_MM_DD_T_HH_MM_SS_SSS_XXX, Locale.getDefault());
        try {
            Date date = sdf.parse(strDate);
            calTime.setTime(date);
            // Adds 8 hours through the lenient hour field, so 20:00 rolls over to 04:00 of the
            // next day.
            calTime.set(Calendar.HOUR_OF_DAY, calTime.get(Calendar.HOUR_OF_DAY) + 8);
        } catch (Exception e) {
            e.printStackTrace();
            // 0 is the failure value and can't be told apart from the epoch itself.
            return 0l;
        }
        
        return calTime.getTimeInMillis();
    }

    /**
     * Milliseconds since local midnight of the same day: 13:05:00 gives 47,100,000.
     */
    public static long getTimeInHHMMSS(long timeStamp) {
        long zeroTimestamp = 0l;
        zeroTimestamp = timeStamp - Utils.getZeroTime(timeStamp, 0);
        return zeroTimestamp;
    }

    public static long getTimeInHHMMSS(String timeString) {
        long timestamp = 0l;
        SimpleDateFormat sdf = new SimpleDateFormat(Format_HH_MM_SS, Locale.getDefault());
        try {
            // The result is measured from the epoch in the default zone, not from midnight:
            // "01:00:00" gives 3,600,000 under UTC and -25,200,000 under UTC+8. A parse failure
            // leaves 0.
            timestamp = sdf.parse(timeString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;

    }

    /**
     * 
     * 时间戳由本地时间转为UTC时间戳
     */
    public static long getTimeMsLocal2Utc(long timeStamp) {
        Calendar calTime = Calendar.getInstance();
        calTime.setTimeInMillis(timeStamp);
        // Subtracts 8 hours through the lenient hour field: hour 3 becomes -5, which rolls back to
        // 19:00 of the previous day.
        calTime.set(Calendar.HOUR_OF_DAY, calTime.get(Calendar.HOUR_OF_DAY) - 8);

        return calTime.getTimeInMillis();
    }

    /**
     * 
     * 时间戳由UTC转为北京时区标准时间的时间戳（增加8小时）
     */
    public static long getTimeMsUtc2Local(long timeStamp) {
        Calendar calTime = Calendar.getInstance();
        calTime.setTimeInMillis(timeStamp);
        // Adds 8 hours the same way; any hour past 23 carries into the next day.
        calTime.set(Calendar.HOUR_OF_DAY, calTime.get(Calendar.HOUR_OF_DAY) + 8);

        return calTime.getTimeInMillis();
    }

    public static long getTimeToMs(String time) {
        // Defaults to the ISO-style pattern with milliseconds and an offset.
        return getTimeToMs(time, Format_YYYY_MM_DD_T_HH_MM_SS_SSS_XXX);
    }
    
    public static long getTimeToMs(String time,String format){
        long timeToMs = 0l;
        // Null or empty input returns 0 without parsing.
        if (TextUtils.isEmpty(time)) {
            return timeToMs;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        try {
            Date date = sdf.parse(time);
            if (date != null) {
                timeToMs = date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        
        return timeToMs;
    }
    
	/**
	 * 
	 * 获取当天的0时0分0秒
	 * 
	 * @return long
	 */
    public static long getTodayZero() {
        // Local midnight of the current day, with no day offset.
        return getZeroTime(0);
    }

    public static long getWeekDayTimes(String weekday, String time) {
        Calendar cal = Calendar.getInstance();
        // The weekday is read before the calendar is reset to midnight, which doesn't change it.
        int currentWeekday = cal.get(Calendar.DAY_OF_WEEK);

        cal.setTimeInMillis(getTodayZero());
        // Moves to the next day that is the given weekday (Calendar.DAY_OF_WEEK), today if it is.
        cal.add(Calendar.DAY_OF_MONTH, (Integer.parseInt(weekday) - currentWeekday + 7) % 7);
        SimpleDateFormat f = new SimpleDateFormat(Format_HH_MM_SS, Locale.getDefault());
        try {
            Date d = f.parse(time);

            if (d != null) {
                Calendar calStartTime = (Calendar) cal.clone();
                calStartTime.setTime(d);
                int hour = calStartTime.get(Calendar.HOUR_OF_DAY);
                int minute = calStartTime.get(Calendar.MINUTE);
                int second = calStartTime.get(Calendar.SECOND);
                // Adds the parsed hour, minute and second to that day's midnight; if parsing fails
                // the result stays at midnight.
                cal.add(Calendar.HOUR_OF_DAY, hour);
                cal.add(Calendar.MINUTE, minute);
                cal.add(Calendar.SECOND, second);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal.getTimeInMillis();
    }

    /**
     * 
     * 将时间戳移到下一个指定的星期几（相同则不变）
     * 
     * @return long
     */
    public static long getWeekDayTimes(long timeStamp, long time, int weekday, String strTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(timeStamp));
        // Example: a Saturday (7) with weekday 1 gives (1-7+7)%7 = 1, which moves one day to
        // Sunday; the time of day in timeStamp is kept.
        int apartDays = (weekday - cal.get(Calendar.DAY_OF_WEEK) + 7) % 7;
        if (apartDays != 0) {
            cal.add(Calendar.DAY_OF_MONTH, apartDays);
        }
        ((Calendar) cal.clone()).setTime(new Date(time));
        return cal.getTimeInMillis();
    }
    
	/**
	 * 
	 * 时间戳 week of year
	 * 
	 * @return int
	 */
    public static int getWeekOfYear(long timeStamp) {
        int result = -1;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        // The week number depends on the default locale's first day of the week and its minimal
        // days in the first week.
        result = cal.get(Calendar.WEEK_OF_YEAR);
        return result;
    }
    
    public static long getWeeks(long timeStamp,int week) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        // Week 0 selects the first week of the month. The day of the week is kept, and the lenient
        // Calendar may move the date into a neighbouring month.
        cal.set(Calendar.WEEK_OF_MONTH, week + 1);
        SimpleDateFormat sdf = new SimpleDateFormat(Format_YYYY_MM_DD_HH_MM_SS, Locale.getDefault()); 
        sdf.format(cal.getTime());
        return cal.getTimeInMillis();
    }
    
    public static long getWeeks(int week) {
        // Applies the week index to the current moment.
        return getWeeks(getCurrentTimeToMs(), week);
    }
    
	/**
	 * 
	 * 获取0时0分0秒
	 * 
	 * @return long
	 */
    public static long getZeroTime(int addDays) {
        // addDays counts relative to now: -1 gives yesterday's midnight and 1 gives tomorrow's.
        return getZeroTime(new Date().getTime(), addDays);
    }
    
    public static long getZeroTime(long time, int addDays) {
        Date d = new Date(time);

        Calendar calStartTime = Calendar.getInstance();
        calStartTime.setTime(d);
        // The day shift is applied before the time fields are cleared, in the default time zone.
        calStartTime.add(Calendar.DAY_OF_YEAR, addDays);

        calStartTime.set(Calendar.HOUR_OF_DAY, 0);
        calStartTime.set(Calendar.SECOND, 0);
        calStartTime.set(Calendar.MINUTE, 0);
        // Clearing milliseconds too makes the result an exact local midnight.
        calStartTime.set(Calendar.MILLISECOND, 0);

        return calStartTime.getTimeInMillis();
    }

	/**
	 * 
	 * 判断是否未达到截止时间，此时间使用精确到毫秒的long标记.
	 * 
	 * @param baseTimeMillis
	 *            基准时间戳（精确到毫秒）
	 * @param targetTimeMillis
	 *            目标时间戳（精确到毫秒）
	 * @return boolean
	 */
    public static boolean isAfterBase(long baseTimeMillis, long targetTimeMillis) {
        Calendar calBase = Calendar.getInstance();
        Calendar calCompare = Calendar.getInstance();
        calBase.setTimeInMillis(baseTimeMillis);
        calCompare.setTimeInMillis(targetTimeMillis);
        
        // Strictly after, so equal timestamps return false.
        return calCompare.after(calBase);
    }
    
    /**
     *
     * 比较参数是否和今天日期相对比
     *
     * @return boolean
     */

    public static boolean isDayOfMonth(int day){
        boolean isMatched = false;
        // Compares against today's day of the month (1..31).
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
       if(day == today){
           isMatched = true;
       }
        return isMatched;
    }
    
	/**
	 * 
	 * 是否匹配
	 * 
	 * @return boolean
	 */
    public static boolean isDayOfWeek(int day) {

        boolean isMatched = false;
        // Compares against today's Calendar.DAY_OF_WEEK, where Sunday is 1.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        if (day == today) {
            isMatched = true;
        }
        return isMatched;
    }
    
	/**
	 * 
	 * 是否未来时间点
	 * 
	 * @return boolean
	 */
    public static boolean isFutureTime(long targetTimeMillis) {
        long baseTimeMillis = getCurrentTimeToMs();
        // A target equal to the current millisecond does not count as future.
        return isAfterBase(baseTimeMillis, targetTimeMillis);
    }

    /**
     * 是否是数字
     */
    public static boolean isNumeric(String str) {
        boolean trueFalse = false;

        if (TextUtils.isEmpty(str)) {
            return trueFalse;
        }

        // Input made only of spaces passes the empty check, trims to "", and then matches "\\d*",
        // so it returns true.
        str = str.trim();
        // matches() requires the whole string to be digits, so signs or decimal points such as
        // "-1" or "1.5" give false.
        if (str.matches("\\d*")) {
            trueFalse = true;
        }

        return trueFalse;
    }

    public static void removeSpData(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("sp_policy", Context.MODE_PRIVATE);

        // commit() writes synchronously; its boolean result is ignored.
        sp.edit().remove(key).commit();
    }

    /**
     * 
     * sp保存数据
     */
    public static void setSpData(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("sp_policy", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // Synchronous write to the same "sp_policy" file that getSpData reads.
        editor.commit();
    }
    
    /**
     * 校验终端提动作文件
     * 
     * @param startWithS
     *            校验前缀
     * @param filePath
     *            文件路径
     */
    public static List<String> checkFile(String startWithS, String filePath) {

        List<String> listAllFilePath = new ArrayList<String>(2);
        listAllFilePath.addAll(FileUtil.getAllFile(filePath));
        // Returns null when the directory yields no entries, but an empty list when entries exist
        // and none match, so callers must handle both.
        if (listAllFilePath.isEmpty()) {
            return null;
        }
        List<String> listValidFilePath = new ArrayList<String>();
        Iterator<String> iterator = listAllFilePath.iterator();
        while (iterator.hasNext()) {
            String path = iterator.next();
            // Keeps only the entries that FileUtil.isFile accepts and whose name starts with the
            // prefix.
            boolean isFile = FileUtil.isFile(path);
            if (isFile && Utils.checkSingleFile(startWithS, path)) {
                listValidFilePath.add(path);
            }
        }
        return listValidFilePath;
    }

    /**
     * 校验单个文件是否以startWithS开头
     * 
     * @param startWithS
     * @param filePath
     */
    public static boolean checkSingleFile(String startWithS, String filePath) {
        boolean isRightFile = false;
        // An empty prefix or path never matches.
        if ((TextUtils.isEmpty(startWithS)) || (TextUtils.isEmpty(filePath))) {
            return isRightFile;
        }
        String fileName = FileUtil.getFileNameWithoutSuffix(filePath, false, true);
        // Case-sensitive prefix test on the name returned by FileUtil.getFileNameWithoutSuffix.
        if (fileName.startsWith(startWithS)) {
            isRightFile = true;
        }
        return isRightFile;
    }
    
    /**
     * 
     * 日期格式化:yyyy-MM-dd HH:mm:ss
     * 
     * @param timestamp
     */
    public static String formatTime(long timestamp){
        String date = "";
        // Formats in the default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat(Format_YYYY_MM_DD_HH_MM_SS, Locale.getDefault());
        date = sdf.format(new Date(timestamp));
        
        return date;
    }
    
	/**
	 * 
	 * 散列键名称
	 * 
	 * @return String
	 */
    public static String hashKeyForFileName(String key) {
        // An empty or null key maps to an empty name rather than a hash.
        if (TextUtils.isEmpty(key)) {
            return "";        
        }
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset. The 16-byte MD5 digest becomes 32 hex
            // characters.
            mDigest.update(key.getBytes());
            cacheKey = bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // Falls back to the decimal hashCode, which can start with "-".
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

	/**
	 * 
	 * 将hash后的散列数据转变为字符串
	 * 
	 * @param bytes
	 *            需要转变的byte[]
	 * @return String
	 */
    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF stops sign extension: byte -1 becomes "ff", not "ffffffff". A
            // one-digit result such as "a" is padded to "0a" below.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

	/**
	 * 
	 * 将UTC事件转为当前时区的时间
	 * 
	 * @return String
	 */
    public static String utc2Local(String utcTime) {
        // Input such as "00:30:00.000Z". The offset in the text decides the instant, which is then
        // printed as local HH:mm:ss: under UTC+8 that example gives "08:30:00". A parse failure
        // returns "".
        SimpleDateFormat utcFormater = new SimpleDateFormat(Format_HH_MM_SS_SSS_XXX);
        utcFormater.setTimeZone(TimeZone.getTimeZone("UTC"));// UTC时间格式
        Date gpsUtcDate = null;
        try {
            gpsUtcDate = utcFormater.parse(utcTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        SimpleDateFormat localFormater = new SimpleDateFormat(Format_HH_MM_SS);
        localFormater.setTimeZone(TimeZone.getDefault());// 当前时区
        return localFormater.format(gpsUtcDate.getTime());
    }

}

/*
 * Static helpers for an Android chat client: number parsing with fallbacks, file-size text to and
 * from byte counts, truncation of text for display, duration formatting, message-ID creation and a
 * few string checks. Most methods are self-contained. Two groups share state through static
 * fields: createMessageId with messageSerial, and isDoubleClick with lastClickTime and lastViewId,
 * so their results depend on earlier calls. formatVideoTime relies on parseInt(String),
 * parseSizeToB on parseDouble, and truncateStr on getChineseNum. The one-argument toBool, toInt,
 * toFloat and toLong overloads pass a default to their two-argument forms.
 */
package com.melmetec.tchat.util;

import android.app.Activity;
import android.text.TextUtils;

import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.log.PLog;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

public class StringUtil
{
    /**
     * Log tag passed to PLog when parseDouble fails.
     */
    public static final String TAG = "StringUtil";
    /**
     * Matches an optional sign followed by digits with an optional fraction ("-12.5"), or a
     * fraction alone (".5"). Because the second alternative is optional as a whole, a bare sign or
     * the empty string also matches. parseLong(String) uses it only to pick its fast path.
     */
    private static Pattern pattern = Pattern.compile("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$");
    
    /**
     * Private, so the class is used only through its static members.
     */
    private StringUtil()
    {
    }
    
    /**
     * Reads a number with a single trailing unit of B, K, M or G (case-sensitive) and returns the
     * byte count as decimal text, truncated to a whole number. For example, "1.5K" gives 1.5*1024
     * = 1536, which becomes "1536". Any other last character gives "0". A number part that Double
     * cannot parse throws, because nothing here catches it.
     */
    public static String covertFileSize(String size)
    {
        String returnsize = "0";
        if (size.endsWith("B"))
        {
            // split keeps the text before the first B. Only the last character is checked, so
            // "2.5MB" also reaches this branch, and "2.5M" is then handed to Double.valueOf.
            String s = size.split("B")[0];
            Double d = Double.valueOf(s);
            // longValue truncates toward zero, so "3.9B" gives "3".
            Long l = d.longValue();
            returnsize = l + "";
        }
        else if (size.endsWith("K"))
        {
            String s = size.split("K")[0];
            double d = Double.parseDouble(s);
            d = 1024 * d;
            Long l = Double.valueOf(d).longValue();
            returnsize = l + "";
        }
        else if (size.endsWith("M"))
        {
            String s = size.split("M")[0];
            double d = Double.parseDouble(s);
            d = 1048576.0 * d;
            Long l = Double.valueOf(d).longValue();
            returnsize = l + "";
        }
        else if (size.endsWith("G"))
        {
            String s = size.split("G")[0];
            double d = Double.parseDouble(s);
            // 1048576*1024 = 1073741824, so "2G" gives "2147483648".
            d = 1048576.0 * 1024 * d;
            Long l = Double.valueOf(d).longValue();
            returnsize = l + "";
        }
        return returnsize;
    }
    
    
    /**
     * <pre>
     * 作用 : 创建消息ID
     *    格式：用户UAID-秒级时间戳-四位序号
     * @see #messageSerial         - 唯一确认号
    * @return </pre>
     */
    public static int messageSerial = 1;
    /**
     * Builds "<uaid>-<seconds since epoch>-<4-digit serial>". messageSerial is incremented before
     * use, so the first call after load uses 0002. When it passes 9999 it restarts at 0 and prints
     * as "0000". Locale.US keeps the digits ASCII.
     */
    public static String createMessageId()
    {
        String routeAddr = AbstractBase.getCurrentUserUaid();
        //超过9999，从0重新计数
        if(++messageSerial > 9999)
        {
            messageSerial = 0;
        }
        //预定义Messid
        String messageId = String.format(Locale.US,"%s-%d-%04d", 
                                         routeAddr, System.currentTimeMillis()/1000,messageSerial);
        
        return messageId;
    }

    /**
     * @param check
     * @return
     */
    public static boolean isNotBlank(String check)
    {
        // Returns false for null and for text that is only whitespace. String.trim strips every
        // char up to U+0020, so "  \t " counts as blank.
        boolean isNotBlank = true;
        if (check == null)
        {
            isNotBlank = false;
        }
        else
        {
            check = check.trim();
            if (TextUtils.isEmpty(check))
            {
                isNotBlank = false;
            }
        }
        return isNotBlank;
    }
    /**
     * <pre>
     * 作用 : 过滤字符串中的空格
     * @param str
     * @return </pre>
     */
    public static String filterBlankChar(String str)
    {
        String result = "";
        if(TextUtils.isEmpty(str))
        {
            return result;
        }
        str = str.trim();
        if(TextUtils.isEmpty(str))
        {
            return result;
        }
        
        int length = str.length();
        StringBuilder realString = new StringBuilder();
        for(int i = 0; i < length; i++)
        {
            char nowChar = str.charAt(i);
            if(nowChar != ' ')
            {
                realString.append(nowChar);
            }
        }
        result = realString.toString();
        return result;
    }
    
    /**
     * 字符串转化int,如果转化错误返回def
     * @param strInt
     * @param def
     * @return
     */
    public static int string2Int(String strInt,int def)
    {
        // Integer.valueOf throws for null, decimals, surrounding spaces or values outside int
        // range. Each of these leaves def as the result, so "12.0" gives def.
        int result = def;
        try
        {
            result = Integer.valueOf(strInt);
        }
        catch (Exception e)
        {
        }
        
        return result;
    }
    
    /**
     * <pre>
     * 作用 : 字符串转为long
     * @param strLong
     * @param def
     * @return </pre>
     */
    public static long string2Long(String strLong,long def)
    {
        // Same fallback rule as string2Int. "9223372036854775808" is one past Long.MAX_VALUE and
        // gives def.
        long result = def;
        try
        {
            result = Long.valueOf(strLong);
        }
        catch (Exception e)
        {
        }
        return result;
    }
    
    /**
     * <pre>
     * 作用 : 截取文件名称最多为max个，不足显示全
     * @param fileTitle 文件名称
     * @param max 最多的个数
     * @return </pre>
     */
    public static String subMaxStringNoDot(String fileTitle, int max)
    {
        // A null title is treated as "" for the cut, but is still checked as null before "..." is
        // appended.
        String subStr = fileTitle;
        if(subStr == null){
            subStr = "";
        }
        // Cuts to max chars only when max is positive.
        if(!TextUtils.isEmpty(subStr) && max>0 && subStr.length() > max){
            subStr = subStr.substring(0, max);
        }
        String result = subStr;
        // The ellipsis depends only on the original length. So "abcdef" with max 3 gives "abc...",
        // and "ab" with max 0 is left uncut but still gives "ab...".
        if(fileTitle != null && fileTitle.length() > max){
            result = subStr + "...";
        }
        return result;
    }
    
    
    
    /**
     * <pre>
     * 作用 : 截取文件说明最多为max个，不足显示全
     * @param fileDescript 文件说明
     * @param max 最多的个数
     * @return </pre>
     */
    public static String subMaxString(String fileDescript, int max)
    {
        // Null becomes "", so callers always get a non-null string.
        if(fileDescript == null){
            fileDescript = "";
        }
        String subStr = fileDescript;
        // Keeps the first max chars plus "..." when the text is longer. "abcdef" with max 3 gives
        // "abc...". A max of zero or less leaves the text unchanged.
        if(!TextUtils.isEmpty(subStr) && max>0 && fileDescript.length() > max){
            subStr = fileDescript.substring(0, max)+"...";
        }
        return subStr;
    }
    
    
    /**
     * <pre>
     * 作用 : 截取文件说明末尾最多为max个，不足显示全
     * @param fileDescript 文件说明
     * @param max 最多的个数
     * @return </pre>
     */
    public static String subDescString(String fileDescript, int max)
    {
        if(fileDescript == null){
            fileDescript = "";
        }
        String subStr = fileDescript;
        if(!TextUtils.isEmpty(subStr) && max>0 && fileDescript.length() > max ){
            // Keeps the last max chars and adds no ellipsis. "abcdef" with max 2 gives "ef".
            subStr = fileDescript.substring(fileDescript.length() - max, fileDescript.length());
        }
        return subStr;
    }
    
    
    /**
     * <pre>
     * 作用 : 处理长用户名
     *      对长用户名需要进行截取前N个字符，后面的字符用省略号来代替
     * @param name - 用户名
     * @param max - 前N个字符
     * @return </pre>
     */
    public static String handleLongUserName(String name, int max)
    {
        // Null name throws at the length check below.
        String result = name;
        //只有在名称的长度大于8，才需要进行短化处理
        if (result.length() > 8 && max < result.length() - 1)
        {
            result = result.substring(0, max);
            result += "...";
        }
        
        return result;
    }
    
    /**
     * <pre>
     * 作用 : 得到秒数，最大为VIDEOMAXTIME
     * @param millis
     * @return </pre>
     */
    private static int VIDEOMAXTIME = 10;
    public static String formatVideoTime(int millis)
    {
        // "#0" rounds to a whole number with DecimalFormat's default HALF_EVEN mode. 1500 ms gives
        // "2", and 2500 ms also gives "2".
        DecimalFormat df = new DecimalFormat("#0");
        String strTime = df.format(millis / 1000d);
        if (strTime.indexOf(".") == 0)
        {
            strTime = "0" + strTime;
        }
        // parseInt returns -1 for text it cannot read, which is never above the cap, so such text
        // is returned as formatted.
        int ii = StringUtil.parseInt(strTime);

        // Caps the displayed seconds at VIDEOMAXTIME. 15000 ms gives "10".
        if (ii > VIDEOMAXTIME)
        {
            strTime = VIDEOMAXTIME + "";
        }
        return strTime;
    }

    public static String formatVideoTimeNoLimit(int millis)
    {
        // Same rounding as formatVideoTime but with no cap.
        DecimalFormat df = new DecimalFormat("#0");
        String strTime = df.format(millis / 1000d);
        if (strTime.indexOf(".") == 0)
        {
            strTime = "0" + strTime;
        }
        return strTime;
    }
    
    /**
     * Turns a count of seconds into text using the localized hour, minute and second labels read
     * through CPResourceUtil.
     */
    public static String formatscendtodate(int uftime)
    {
        String hour = CPResourceUtil.getStringContent("time_hour");
        String minxtr = CPResourceUtil.getStringContent("time_min");
        String refstr = CPResourceUtil.getStringContent("time_s");
        String time = "";
        
        // Above one hour. 3725 leaves a remainder of 125, which is over 60, giving 1 hour, 2
        // minutes and 5 seconds.
        if(uftime > 60 * 60)
        {
            if((uftime % (60 * 60)) > 60)
            {
                time = uftime/(60 * 60) + hour + (uftime % (60 * 60)) / (60 ) + minxtr + uftime % (60 * 60 ) % (60 ) + refstr;
            }
            else
            {
                time = uftime/(60 * 60) + hour + (uftime % (60 * 60)) + refstr;
            }
        }
        else if( (uftime % (60 * 60)) == 0)
        {
            time = uftime/(60 * 60) + hour;
        }
        else
        {
            if(uftime > 60 )
            {
                // 125 gives 2 minutes and 5 seconds. Exactly 60 falls to the plain-seconds branch
                // and gives "60" plus the seconds label.
                time = uftime / 60 + minxtr + (uftime) % (60) +refstr  ;
            }
            else
            {
                time = uftime + refstr;
            }
        }
        return time;
    }
    
    /**
     * Unit suffixes appended by formatFileSize.
     */
    private static final String K = "K";
    private static final String M = "M";

    /**
     * 功    能 : 格式化文件显示大小
     *            支持格式：B、K、M和G
     * 参    数 : size - 字节大小
     */
    public static String formatFileSize(long size)
    {
        if (size == 0)
        {
            return "0.00B";
        }
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024)
        {
            return df.format((double)size) + "B";
        }
        else if (size < 1048576)
        {
            double newSize = size / 1024d;
            return df.format(newSize)+ K;
        }
        else if (size < 1073741824)
        {
            double newSize = size / 1048576d;
            return df.format(newSize)+ M;
        }
        else
        {
            double newSize = size / 1073741824d;
            return df.format(newSize) + "G";
        }
    }

    /**
     * 字符串转化float,如果转化错误返回0
     * @param strFloat
     * @return
     */
    public static float stringToFloat(String strFloat)
    {
        // Float.valueOf also accepts forms such as "1e3", "NaN" and "2f". Null or unparsable text
        // gives 0.
        float result = 0.0f;
        try
        {
            result = Float.valueOf(strFloat);
        }
        catch (Exception e)
        {
        }
        
        return result;
    }

    
    /**
     * 字符串转化long,如果转化错误返回0
     * @param strLong
     * @return
     */
    public static long stringToLong(String strLong)
    {
        // Same behavior as toLong(strLong).
        long result = 0;;
        try
        {
            result = Long.parseLong(strLong);
        }
        catch (Exception e)
        {
        }
        
        return result;
    }
    
    /**
     * 字符串转换成boolean值
     * @param val
     * @return
     */
    public static boolean toBool(String val)
    {
        return toBool(val, false);
    }
    
    /**
     * 数字转00格式
     * @param val
     * @return
     */
    public static String format(int val){
        // Pads one-character results to two. 5 gives "05", 12 gives "12", -5 stays "-5" (already
        // two chars) and 123 stays "123".
        String result = "";
        result+=val;
        if(result.length()==1){
            result = "0"+result;
        }
        return result;
    }
    /**
     * 字符串转换成boolean值
     * @param val
     * @param def
     * @return
     */
    public static boolean toBool(String val, boolean def)
    {
        boolean bool = def;
        try
        {
            // Boolean.valueOf returns true only for "true" in any case, returns false for
            // everything else including null, and does not throw. So def is never the result, and
            // toBool("x", true) gives false.
            bool = Boolean.valueOf(val).booleanValue();
        }
        catch (Exception e)
        {
        }
        return bool;
    }
    
    /**
     * 字符串转换成int值
     * @param val
     * @return
     */
    public static int toInt(String val)
    {
        return toInt(val, 0);
    }
    
    /**
     * 字符串转换成int值
     * @param val
     * @param def
     * @return
     */
    public static int toInt(String val, int def)
    {
        int result = def;
        try 
        {
            // Accepts a leading + or - but no spaces or decimal point. "12.0" gives def.
            result = Integer.valueOf(val).intValue();
        }
        catch (Exception e) 
        {
        }
        
        return result;
    }
    
    /**
     * Double.valueOf trims surrounding whitespace, so " 2.5 " gives 2.5.
     */
    public static double toDouble(String val){
        // Parses as a double; bad input gives 0.
        double result = 0;
        try
        {
            result = Double.valueOf(val).doubleValue();
        }
        catch (Exception e)
        {
        }
        return result;
    }
    
    /**
     * 字符串转换成float值
     * @param val
     * @return
     */
    public static float toFloat(String val)
    {
        return toFloat(val, 0.0f);
    }
    
    /**
     * 字符串转换成float值
     * @param val
     * @param def
     * @return
     */
    public static float toFloat(String val, float def)
    {
        float result = def;
        try 
        {
            // Same fallback rule as toInt(String, int), using Float.valueOf.
            result = Float.valueOf(val).floatValue();
        }
        catch (Exception e) 
        {
        }
        
        return result;
    }
    
    /**
     * 字符串转换成long值
     * @param val
     * @return
     */
    public static long toLong(String val)
    {
        return toLong(val, 0L);
    }
    
    /**
     * 字符串转换成long值
     * @param val
     * @param def
     * @return
     */
    public static long toLong(String val, long def)
    {
        long result = def;
        try 
        {
            // Same fallback rule, using Long.valueOf.
            result = Long.valueOf(val).longValue();
        }
        catch (Exception e) 
        {
        }
        
        return result;
    }
    
    /**
     * 是否为空字符串
     * @param str
     * @return
     */
    public static boolean isEmpty(String str)
    {
        boolean result = true;
        if (str == null || "".equals(str))
        {
            return result;
        }

        // Text counts as empty when every char is a space, tab, CR or LF. Any other char,
        // including other whitespace such as form feed, makes it non-empty.
        for (int i = 0; i < str.length(); i++)
        {
            char c = str.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n')
            {
                result = false;
                break;
            }
        }
        return result;
    }
    
    
    /**
     * <pre>
     * 作用 : 判定字符串是否为""或null
     * @param content
     * @return </pre>
     */
    public static boolean isEmptyOrNullString(String content)
    {
    	// Besides null and "", also treats the literal text null, with or without surrounding
    	// double quotes, as empty. The match is case-sensitive, so "NULL" is not empty.
    	if (TextUtils.isEmpty(content))
		{
			return true;
		}
    	
    	if("null".equals(content))
    	{
    		return true;
    	}
    	
    	if("\"null\"".equals(content))
    	{
    		return true;
    	}
    	
    	return false;
    }
    
    /**
     * <pre>
     * 作用 : 判定字符串是否是""或者是带引号的"null"字符串
     * @param content
     * @return </pre>
     */
    public static boolean isEmptyString(String content)
    {
        // Unlike isEmptyOrNullString, the unquoted text null counts as non-empty here.
        if (TextUtils.isEmpty(content))
        {
            return true;
        }
        
        if("\"null\"".equals(content))
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * 是否为ascii可表示的字符串
     * @param str
     * @return
     */
    public static boolean isASCIIString(String str)
    {
        boolean result = false;
        if(TextUtils.isEmpty(str))
        {
            return result;
        }
        
        // getBytes uses the platform default charset, which on Android is UTF-8. There every
        // non-ASCII char takes two or more bytes, so the byte count equals the char count only
        // when every char is ASCII. Empty or null input returns false.
        byte[] bytes = str.getBytes();
        if(bytes.length == str.length())
        {
            result = true;
        }
        
        return result;
    }
    
    /**
     * 去处字符串中的空格
     * @param str
     * @return
     */
    public static String removeBlank(String str)
    {
        if (str == null)
        {
            return str;
        }

        // Removes only U+0020. Tabs and other whitespace stay. Null comes back as null.
        return str.replace(" ", "");
    }
    
    /**
     * 把字符串中的下划线转换为横线
     * @param str
     * @return
     */
    public static String replaceUnderline(String str)
    {
        // Null or empty input gives "-", not "".
        if (TextUtils.isEmpty(str))
        {
            return "-";            
        }
        
    	return str.replaceAll("\\_", "-");
    }
    
    /**
     * <pre>
     * 作用 : 单击双击判定
     *      计算当前点击与上次点击的时间(毫秒)，如果在400ms内则判定为双击
     * @param ViewId - 视图ID,避免其中一个View元素的双击影响其他的View元素点击
     * @return </pre>
     */
    private static long lastClickTime = 0;
    /**
     * View ID of the last tap that was not judged a double click.
     */
    private static int lastViewId = 0;
    /**
     * A tap counts as a double click when it comes within 400 ms of the previous tap on any view
     * and has the same ID as lastViewId. lastClickTime moves on every call, so a third quick tap
     * also counts. Trace: view 5 at t=0 gives false. View 5 at t=300 gives true. View 7 at t=350
     * gives false and sets lastViewId to 7.
     */
    public static boolean isDoubleClick(int ViewId)
    {
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - lastClickTime;
        lastClickTime = currentTime;
        
        // elapsedTime > 0 rejects two calls in the same millisecond and a clock that moved
        // backward.
        if(elapsedTime > 0 && elapsedTime < 400 && (lastViewId == ViewId))
        {
            return true;
        }
        else
        {
            lastViewId = ViewId;
            return false;
        }
    }
    
    /**
     * <pre>
     * 作用 : 过虑字符串的非数字部分，提取数据部分
     * @param originNum
     * @return </pre>
     */
    public static long parseLong(String originNum)
    {
        long finalVal = 0;
        if(TextUtils.isEmpty(originNum))
        {
            return finalVal;
        }
        
        // Fast path for whole-string integers such as "-5". Text like "1.5" matches the pattern,
        // but parseLong throws on it, so it falls through to the scan below.
        if(pattern.matcher(originNum).matches())
        {
        	try
        	{
        		finalVal = Long.parseLong(originNum);
        		return finalVal;
        	}
        	catch (NumberFormatException e)
        	{
        	}
        }
                        
        int length = originNum.length();
        StringBuilder realString = new StringBuilder();
        // Collects leading digits and dots up to the first other char. "123abc" gives 123. A
        // leading sign stops the scan, so "-5x" gives 0.
        for(int i = 0; i < length; i++)
        {
            char nowChar = originNum.charAt(i);
            if((nowChar >= '0' && nowChar <= '9') || nowChar == '.')
            {
                realString.append(nowChar);
            }
            else
            {
                break;
            }
        }
        
        String realNum = realString.toString();
        if(TextUtils.isEmpty(realNum))
        {
            return finalVal;
        }
        else
        {
            try
            {
                // Any dot in the collected text makes parseLong throw, leaving 0. So "1.5" gives
                // 0.
                finalVal = Long.parseLong(realNum);
            }
            catch (Exception e) 
            {
            }
            return finalVal;
        }
    }
    
    /**
     * <pre>
     * 作用 : 过虑字符串的非数字部分，提取数据部分
     * @param originNum
     * @return </pre>
     */
    public static double parseDouble(String originNum)
    {
        double finalVal = 0;
        if(TextUtils.isEmpty(originNum))
        {
            return finalVal;
        }
                        
        int length = originNum.length();
        StringBuilder realString = new StringBuilder();
        for(int i = 0; i < length; i++)
        {
            char nowChar = originNum.charAt(i);
            if((nowChar >= '0' && nowChar <= '9') || nowChar == '.')
            {
                realString.append(nowChar);
            }
            else
            {
                break;
            }
        }
        
        String realNum = realString.toString();
        if(TextUtils.isEmpty(realNum))
        {
            return finalVal;
        }
        else
        {
            try
            {
                finalVal = Double.parseDouble(realNum);
            }
            catch (Exception e) 
            {
            	PLog.e(TAG, e.toString());
            }
            return finalVal;
        }
    }
    
    /**
     * <pre>
     * 作用 : 把文件大小转化为字节，单位为B
     * @param originSize
     * @return </pre>
     */
    public static long parseSizeToB(String originSize)
    {
        if(TextUtils.isEmpty(originSize))
        {
            return 0;
        }

        // The number comes first, then the unit is found anywhere in the upper-cased text. K is
        // checked before M.
        double baseSize = parseDouble(originSize);
        
        String upStr = originSize.toUpperCase();
        // "2KB" gives 2048 and "1.5M" gives 1572864. Text with neither letter, including "1G", is
        // taken as bytes.
        if(upStr.contains("K"))
        {
            //基本单元为K
            baseSize *= 1024;
        }
        else if(upStr.contains("M"))
        {
            //基本单元为M
            baseSize *= 1024;
            baseSize *= 1024;
        }
        
        // The cast truncates toward zero.
        return (long)baseSize;
    }
    
    /**
     * <pre>
     * 作用 : 判定密码是否是字母、数字的组合
     * @param password - 密码内容
     * @return </pre>
     */
    public static boolean isValidPassWord(String password)
    {
    	boolean isValidPassWord = false;
    	
    	if (password == null)
		{
    		return false;
		}
    	
    	if (TextUtils.isEmpty(password))
		{
    		return false;
		}
    	
    	String check = "^[A-Za-z0-9]+$";
    	// Requires at least one char, all of them ASCII letters or digits. It does not require
    	// both kinds, so "abc" passes and "ab_1" fails.
    	if(password.matches(check))
    	{
    		return true;
    	}	
    	
    	return isValidPassWord;
    }
    /**
     * 计算字母、数字及_-@.字符的个数
     * @param str
     * @return
     */
    public static int getCount(String str){
		int count=0;
		for(int i=0;i<str.length();i++){
			char ch=str.charAt(i);
			if(Character.isLowerCase(ch) || Character.isUpperCase(ch) || Character.isDigit(ch) || "_".equals(String.valueOf(ch)) || "-".equals(String.valueOf(ch)) ||  "@".equals(String.valueOf(ch)) || ".".equals(String.valueOf(ch))){
				count+=1;
			}else{
				count+=0;
			}
		}
		return count;
	}
    /**
     * 截取字符串的真实长度，包括中文字
     * @param str
     * @return
     */
    public static String truncateStr(String str,int truncCount){
    	
		if(str.length() > truncCount){
			str = str.substring(0,truncCount);
		}
		int cr = getChineseNum(str);
		// 先按非ASCII字符数成批缩短，之后逐字符精确截断
		while(cr*2+str.length()>truncCount){
			// Fewer than two such chars would make the batch size zero, so the loop would not
			// shrink the string.
			if(cr/2 == 0){
				break;
			}
			String shorter = str.substring(0,str.length()-cr/2);
			// Stops the batch loop rather than overshoot, leaving the rest to the per-char loop
			// below so no more is cut than needed.
			if(shorter.length()+getChineseNum(shorter)*2<=truncCount){
				break;
			}
			str = shorter;
			cr = getChineseNum(str);
		}
		cr = getChineseNum(str);
		// Removes one char at a time until the weighted width fits. An empty string fits any limit
		// of zero or more.
		while(cr*2+str.length()>truncCount){
			str = str.substring(0,str.length()-1);
			cr = getChineseNum(str);
		}
		return str;
    }
    
    /**
     * 统计非ASCII字符（如中文）的个数
     * @param str
     * @return
     */
    private static int getChineseNum(String str){
    	int num = 0;
        char ch[] = new char[str.length()];
        for (int i = 0; i < str.length(); i++)
        {
            ch[i] = str.charAt(i);
            if (ch[i] >= 128)  
                num++;
            
        }
        
        
        return num;
    }
    
    /**
     * <pre>
     * 作用 : 判定字符串是否为"1"
     * @param check
     * @return </pre>
     */
    public static boolean parseBoolean(String check)
    {
    	boolean result = false;

    	// Only the exact text "1" is true. "true", " 1" and null are false.
    	if ("1".equals(check))
    	{
    		result = true;
    	}
    	else
    	{
    		result = false;
    	}
    	
    	return result;
    }
    
    /**
     * <pre>
     * 作用 : int转化
     * @param strVal
     * @return </pre>
     */
    public static int parseInt(String strVal)
    {
    	// -1 marks a failure, so an input of "-1" cannot be told apart from bad input.
    	int result = -1;
    	
    	try 
    	{
    		result = Integer.parseInt(strVal);
		}
    	catch (Exception e) 
		{
			result = -1;
		}
    	
    	return result;
    }
    
    /**
     * <pre>
     * 作用 : long转化为int，超出范围返回-1
     * @param value
     * @return </pre>
     */
    public static int parseInt(long value)
    {
    	try 
    	{
    		// Integer.parseInt throws for values outside int range, so 3000000000L gives -1, as
    		// does -1L itself.
    		return Integer.parseInt("" + value);
		}
    	catch (Exception e) 
		{
			return -1;
		}
    }
    
    public static long parseLong(int value)
    {
    	// Widening from int to long never loses the value.
    	return value;
    }
    
    public static boolean checkVoipUi(Activity activity)
    {
    	if( null == activity)
    	{
    		return false;
    	}
    	
    	// Compares only the simple class name. A class with one of these names in any package
    	// matches, while a subclass with a different name does not.
    	if(activity.getClass().getSimpleName().equals(SINGLEVIDEOCHATACTIVITY)||
    			activity.getClass().getSimpleName().equals(GROUPMESSAGEVOICECHATSELECTPEOPLE)||
    			activity.getClass().getSimpleName().equals(GROUPVOICECHATINVITATEACTIVITY)||
    			activity.getClass().getSimpleName().equals(GROUPVEDIOCHATDETAIL)||
    			activity.getClass().getSimpleName().equals(NETMEETINGANSWERACTIVITY))
    	{
    		return true;
    	}
    	
    	return false;
    }
    
    
    private static final String SINGLEVIDEOCHATACTIVITY = "SingleVideoChatActivity";
    private static final String GROUPMESSAGEVOICECHATSELECTPEOPLE = "GroupMessageVoiceChatSelectPeople";
    private static final String GROUPVOICECHATINVITATEACTIVITY = "GroupVoiceChatInvitateActivity";
    private static final String GROUPVEDIOCHATDETAIL = "GroupVedioChatDetail";
    private static final String NETMEETINGANSWERACTIVITY = "NetMeetingAnswerActivity";
    
    /**
     * Builds a text dump of device and OS fields, one "NAME = value" per line with CRLF endings,
     * starting with two empty lines. TIME is in milliseconds since the epoch.
     */
    public static String getBuildString()
	{
		String result = "";
		result += "\r\n\r\n";
		result += "------Build------" + "\r\n";
		result += new StringBuilder().append("BOARD = ").append(android.os.Build.BOARD).append("\r\n").toString();
		result += new StringBuilder().append("BRAND = ").append(android.os.Build.BRAND).append("\r\n").toString();
		result += new StringBuilder().append("CPU_ABI = ").append(android.os.Build.CPU_ABI).append("\r\n").toString();
		result += new StringBuilder().append("DEVICE = ").append(android.os.Build.DEVICE).append("\r\n").toString();
		result += new StringBuilder().append("DISPLAY = ").append(android.os.Build.DISPLAY).append("\r\n").toString();
		result += new StringBuilder().append("FINGERPRINT = ").append(android.os.Build.FINGERPRINT).append("\r\n").toString();
		result += new StringBuilder().append("HOST = ").append(android.os.Build.HOST).append("\r\n").toString();
		result += new StringBuilder().append("ID = ").append(android.os.Build.ID).append("\r\n").toString();
		result += new StringBuilder().append("MANUFACTURER = ").append(android.os.Build.MANUFACTURER).append("\r\n").toString();
		result += new StringBuilder().append("PRODUCT = ").append(android.os.Build.PRODUCT).append("\r\n").toString();
		result += new StringBuilder().append("TAGS = ").append(android.os.Build.TAGS).append("\r\n").toString();
		result += new StringBuilder().append("TYPE = ").append(android.os.Build.TYPE).append("\r\n").toString();
		result += new StringBuilder().append("USER = ").append(android.os.Build.USER).append("\r\n").toString();
		result += new StringBuilder().append("TIME = ").append(android.os.Build.TIME).append("\r\n").toString();
		result += new StringBuilder().append("MODEL = ").append(android.os.Build.MODEL).append("\r\n").toString();

		result += "\r\n------Build.VERSION------" + "\r\n";
		result += new StringBuilder().append("CODENAME = ").append(android.os.Build.VERSION.CODENAME).append("\r\n").toString();
		result += new StringBuilder().append("INCREMENTAL = ").append(android.os.Build.VERSION.INCREMENTAL).append("\r\n").toString();
		result += new StringBuilder().append("RELEASE = ").append(android.os.Build.VERSION.RELEASE).append("\r\n").toString();
		result += new StringBuilder().append("SDK = ").append(android.os.Build.VERSION.SDK).append("\r\n").toString();
		result += new StringBuilder().append("SDK_INT = ").append(android.os.Build.VERSION.SDK_INT).append("\r\n").toString();
		return result;
	}
    /**
     * <pre>
     * 作用 : 指定长度的随机字符串
     *      第一个字符为小写字母，其余为数字
     * @param length - 长度
     * @return </pre>
     */
    public static String getStringRandom(int length)
    {
        
        StringBuilder val = new StringBuilder();
        Random random = new Random();
        
        //参数length，表示生成几位随机数
        for(int i = 0; i < length; i++)
        {
        	String type = "";
        	if ( i == 0)
			{
				type = "char";
			}
        	else 
			{
				type = "num";
			}
            String charOrNum = type;
            if ("char".equalsIgnoreCase(charOrNum))
            {
                // nextInt(26) gives 0 to 25, and adding 97 ('a') gives 'a' to 'z'.
                val.append((char)(random.nextInt(26) + 97));
            }
            else if ("num".equalsIgnoreCase(charOrNum))
            {
                val.append(String.valueOf(random.nextInt(10)));
            }
        }
        
        return val.toString();
    }
    
}

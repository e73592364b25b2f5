/*
 * Static helpers shared across the UI layer: date and money formatting, cached screen size,
 * capping the text length of an EditText, and reflective lookup of classes by name. Formatting
 * runs through the private addZero padder. initScreen writes screenW and screenH, which the two
 * getters only read, so it must run first or the getters return 0. The reflection helpers catch
 * every exception, print its stack trace and return null, so a caller cannot tell a failed lookup
 * from a method that really returned null.
 */
package com.melmetec.baseui.util;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.util.DisplayMetrics;
import android.widget.EditText;

import com.melmetec.baseui.R;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Calendar;

public class SystemUtil {

    /**
     * Builds a year-month-day string joined by dashes; Calendar.MONTH is zero-based, hence the +1.
     * For example, MONTH 2 and DATE 5 become "03" and "05", while a four-digit year passes through
     * addZero unchanged.
     */
    public static String format(Calendar calendar)
    {
        return  addZero(calendar.get(Calendar.YEAR),4) + "-"
                + addZero(calendar.get(Calendar.MONTH)+1,2) + "-" +
                addZero(calendar.get(Calendar.DATE),2);
    }

    public static final int AINIMATION_TIME = 1000;
    /**
     * Matches an optional leading minus followed by one or more digits, that is, a whole amount in
     * fen.
     */
    public static final String CURRENCY_FEN_REGEX = "\\-?[0-9]+";

    /**
     * 验证微信是否存在
     *
     * @param context
     * @return
     */
    public static boolean checkWeiXinAvilible(Context context) {
        final String pkgName = "com.tencent.mm";
        return SCPSystemUtil.isPackageInstalled(context, pkgName);
    }
    /**
     * 截取鉴权信息
     *
     * @param rvalue 鉴权信息
     * @return
     */
    public static String getAuthId(String rvalue) {
        if (null == rvalue) {
            return null;
        }
        // Returns the text before the first colon, so "abc:def" gives "abc", and a string with no
        // colon comes back whole. An input made only of colons splits to an empty array, so the
        // else branch also returns null.
        String[] spRval = rvalue.split(":");
        if (spRval.length > 0) {
            return spRval[0];
        } else {
            return null;
        }
    }


    /**
     * Converts fen to a yuan string with exactly two decimals by dividing by 100 with half-even
     * rounding. For example, 12345 gives "123.45" and -5 gives "-0.05"; any exception yields an
     * empty string.
     */
    public static String changeF2Y(int amount) {
        try {
            // 金额为分的格式
            if (!String.valueOf(amount).matches(CURRENCY_FEN_REGEX)) {
                return "";
            }
            return  BigDecimal.valueOf(Long.valueOf(amount)).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_EVEN).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same conversion for long amounts, so totals beyond the int range also work, e.g.
     * 1000000000000 gives "10000000000.00".
     */
    public static String changeF2Y(long amount) {
        try {
            // 金额为分的格式
            if (!String.valueOf(amount).matches(CURRENCY_FEN_REGEX)) {
                return "";
            }
            return  BigDecimal.valueOf(Long.valueOf(amount)).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_EVEN).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     *
     * @param intValue :传入整数
     * @param bit ：设定位数：4为四位数，2位两位数
     * @return 在intValue位数不足目标bit时，前面加0
     */
    private static String addZero(int intValue, int bit)
    {
        String res;
        if(bit == 4)
        {
            if (intValue < 10)
            {
                res = "0000";
                return res + intValue;
            }
            if (intValue < 100 && intValue >10)
            {
                res = "00";
                return res + intValue;
            }
            if (intValue < 1000 && intValue >100)
            {
                res = "0";
                return res + intValue;
            }
        }
        else if(bit == 2)
        {
            // Two-digit padding turns 0 to 9 into "00" to "09"; values of 10 and above fall
            // through to the plain conversion below.
            if (intValue < 10)
            {
                res = "0";
                return res + intValue;
            }
        }

        // Any value that no branch above returns for, such as a four-digit year, comes back
        // without padding.
        return "" + intValue;
    }


    /**
     *
     * 初始化设备的宽高数据.
     *
     * @param act 当前Activity
     */
    public static void initScreen(Activity act) {
        // Reads the default display metrics of the activity's window; the stored pixel sizes stay
        // until the next call.
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenW = dm.widthPixels;
        screenH = dm.heightPixels;
    }

    public static int getScreenW() {
        return screenW;
    }

    public static int getScreenH() {
        return screenH;
    }

    /**
     * Zero until initScreen has run.
     */
    private static int screenW;
    private static int screenH;

    public static void editTextLenLimit(EditText edittext, int lenLimit, Activity act) {

        Editable editable = edittext.getText();
        int len = editable.length();

        // Acts only when the text is already longer than lenLimit: it shows a toast, keeps the
        // first lenLimit characters and puts the caret back. For example, with limit 5, "abcdefg"
        // with the caret at 7 becomes "abcde" with the caret clamped to 5.
        if (len > lenLimit) {
            ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.t_max_input_limit));

            // 取出光标结束位置
            int selEndIndex = Selection.getSelectionEnd(editable);
            // 取出前lenLimit个字符
            String str = editable.toString();
            // 新的文本内容
            String newStr = str.substring(0, lenLimit);
            // 重新设置文本内容
            edittext.setText(newStr);

            // setText replaces the content, so the editable is fetched again before its length and
            // selection are used.
            editable = edittext.getText();
            // 新文本长度
            int newLen = editable.length();

            // The caret saved before truncation may lie past the new end; clamping keeps the index
            // within the text for setSelection.
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }

            Selection.setSelection(editable, selEndIndex);
        }
    }

    /**
     * 获取用户id
     *
     * @return
     */
    public static String getUAID() {
        return AbstractBase.getCurrentUserUaid();
    }


    public static String getFriendCpyId() {
        return "-1";
    }

    /**
     * 根据全路径名获取实例对象
     *
     * @param className
     * @return
     */
    public static Object getClassInstanceByName(String className) {
        Class<?> cls = null;
        try {
            // Loads the class by its fully qualified name and calls its public no-argument
            // getInstance. Because the receiver passed to invoke is null, a static getInstance is
            // needed; an instance method throws and ends in the catch, which returns null.
            cls = Class.forName(className);
            if (cls != null) {
                Class<?>[] formalParams = new Class[0];
                Method m = cls.getMethod("getInstance", formalParams);
                Object[] actualParams = new Object[0];
                return m.invoke(null, actualParams);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据类名、方法名和入参类型方法实例方法的值，对于入参为字符串若父类为CharSequence也必须匹配
     *
     * @param className
     * @param methodName
     * @param formalParams
     * @param actualParams
     * @return
     */
    public static Object getResultByMethod(String className, String methodName, Class[] formalParams, Object[] actualParams) {
        Class<?> cls = null;
        Object classInstance = null;
        try {
            cls = Class.forName(className);
            if (cls != null) {
                // Creates a fresh instance through the public no-argument constructor on every
                // call. It then looks up the public method whose parameter types equal
                // formalParams exactly; a void method yields null, the same as any failure.
                classInstance = cls.newInstance();
                Method m = cls.getMethod(methodName, formalParams);
                return m.invoke(classInstance, actualParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}

package com.melmetec.tchat.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.melmetec.tchat.business.define.AbstractBase;

/**
 * Screen and network facts of the device for code that holds no context: the application
 * context's display metrics, dp/px conversions, tablet check and whether the device is online.
 */
public class Device {

    /**
     * The values come from the context AbstractBase holds, so callers need no context of their
     * own.
     */
    private static DisplayMetrics getDisplayMetrics() {
        return AbstractBase.getContext().getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    public static float dpToPixel(float dp) {
        return dp * getDisplayMetrics().density;
    }

    public static float pixelsToDp(float px) {
        return px / getDisplayMetrics().density;
    }

    /**
     * Pixels of the current orientation; width and height swap when the screen turns.
     */
    public static float getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /** Large or extra-large screen layouts count as tablets. */
    public static boolean isTablet() {
        // The SCREENLAYOUT_SIZE_* values rise with size, so >= LARGE covers large and extra large.
        return (AbstractBase.getContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean hasInternet() {
        return NetStatusUtil.isOnline(AbstractBase.getContext());
    }
}

/*
 * Reads the default system display metrics for the screen height and for dp-to-pixel conversion.
 */
package com.wellatro.newssdk.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes and unit conversion from the display's metrics.
 */
public class ScreenUtils {

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which gives 5.
     */
    public static int dpToPx(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.round(dp * metrics.density);
    }
}

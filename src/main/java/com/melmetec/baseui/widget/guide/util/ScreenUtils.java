/*
 * Reads the current display width in pixels from the context's resources; the private constructor
 * keeps the class static-only.
 */
package com.melmetec.baseui.widget.guide.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

/*
 * Static pixel helpers built on the system display metrics. Only getRealWidth uses the app
 * context, and it falls back to the system metrics when the context or window service is missing.
 */
package com.melmetec.tchats.service;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.melmetec.tchat.business.define.Base;

/**
 * 悬浮球/悬浮卡片用的屏幕尺寸工具：dp 换算与屏幕宽高（像素）。
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dp2px(int dp) {
        // The int cast truncates: 10 dp at density 2.75 gives 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 屏幕可用高度
     */
    public static int deviceHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕真实宽度（含系统装饰区域）
     */
    public static int getRealWidth() {
        Context context = Base.getContext();
        WindowManager windowManager = context == null ? null
                : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // With no context or no window service, this returns the system metrics width instead of
        // the real display width.
        if (windowManager == null) {
            return Resources.getSystem().getDisplayMetrics().widthPixels;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics fills the metrics in place. That is why a fresh DisplayMetrics is made
        // just before this call.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }
}

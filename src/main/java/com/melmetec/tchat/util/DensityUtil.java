package com.melmetec.tchat.util;

import android.content.Context;

/**
 * The density helpers of com.melmetec.baseui.util.DensityUtil under the name that core's and some
 * other callers import, plus the pixel to scaled-pixel conversion they use for font sizes.
 */
public class DensityUtil extends com.melmetec.baseui.util.DensityUtil {

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int px2sp(Context context, float pxValue) {
        // Adding 0.5 before the cast rounds to nearest: 31 px at a scale of 2 gives 15.5 + 0.5, so
        // 16.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
}

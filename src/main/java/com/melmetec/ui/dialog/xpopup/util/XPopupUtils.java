package com.melmetec.ui.dialog.xpopup.util;

import android.content.Context;

/**
 * 弹窗尺寸工具
 */
public class XPopupUtils {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }
}

/*
 * A RelativeLayout that sets the top system-window inset to zero before the default handling, so
 * its content is laid out under the status bar.
 */
package com.melmetec.chatui.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 忽略系统窗口顶部 inset 的 RelativeLayout, 用于沉浸式状态栏
 *
 */
public class ImmersionRelativeLayout extends RelativeLayout {
    public ImmersionRelativeLayout(Context context) {
        super(context);
    }

    public ImmersionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImmersionRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // 顶部 inset 置零，不为状态栏留出空间
        insets.top = 0;
        // The left, right and bottom insets are passed on unchanged.
        return super.fitSystemWindows(insets);
    }
    
}

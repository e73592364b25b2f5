/*
 * Reports soft keyboard show and hide by watching this layout's own height. When the window
 * resizes for the keyboard, a drop in height larger than 15% of the screen height counts as show,
 * and a rise of that size counts as hide. The listener receives one of the two negative state
 * constants. When no listener is set, nothing is computed.
 */
package com.melmetec.baseui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 监听软键盘弹出/收起的布局：窗口随软键盘调整大小（adjustResize）时，根布局高度变小为弹出，变大为收起
 */
public class KeyboardListenLinearLayout extends LinearLayout {

    public static final int KEYBOARD_STATE_SHOW = -3;
    public static final int KEYBOARD_STATE_HIDE = -2;

    /**
     * 高度变化超过屏幕高度的这一比例才算软键盘变化（排除导航栏等小的变化）
     */
    private static final float KEYBOARD_MIN_RATIO = 0.15f;

    private IOnKeyboardStateChangedListener mListener;

    public KeyboardListenLinearLayout(Context context) {
        super(context);
    }

    public KeyboardListenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips the first layout pass (old height 0) and any change that also alters width, so a
        // rotation or initial sizing is not taken for the keyboard.
        if (mListener == null || oldh == 0 || oldw != w) {
            return;
        }
        // Example: on a 2000-pixel-high screen the threshold is 300 pixels. A shrink from 1800 to
        // 1100 reports show, while a 100-pixel shrink reports nothing.
        int threshold = (int) (getResources().getDisplayMetrics().heightPixels * KEYBOARD_MIN_RATIO);
        if (oldh - h > threshold) {
            mListener.onKeyboardStateChanged(KEYBOARD_STATE_SHOW);
        } else if (h - oldh > threshold) {
            mListener.onKeyboardStateChanged(KEYBOARD_STATE_HIDE);
        }
    }

    public interface IOnKeyboardStateChangedListener {
        /**
         * @param state KEYBOARD_STATE_SHOW / KEYBOARD_STATE_HIDE
         */
        void onKeyboardStateChanged(int state);
    }
}

package com.melmetec.chatui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 监听软键盘的布局: a RelativeLayout that tells its listener when the soft keyboard shows or hides,
 * judged from how much of the window the keyboard covers (more than a quarter of the screen
 * height) each time the layout changes.
 */
public class KeyBoardListenerRelativeLayout extends RelativeLayout {

    private OnSoftKeyboardListener onSoftKeyboardListener;
    /**
     * Starts false, so a first layout with the keyboard hidden calls nothing.
     */
    private boolean keyboardShown = false;

    public interface OnSoftKeyboardListener {
        void onKeyBoardShown();

        void onKeyBoardHidden();
    }

    public KeyBoardListenerRelativeLayout(Context context) {
        super(context);
    }

    public KeyBoardListenerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardListenerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
        this.onSoftKeyboardListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Rect visible = new Rect();
        getWindowVisibleDisplayFrame(visible);
        int screenHeight = getRootView().getHeight();
        // A root height of 0 (not yet laid out) never counts as shown. Example: root 1920 px high,
        // visible bottom 1000 gives 920 covered, more than 480, so shown.
        boolean shown = screenHeight > 0 && screenHeight - visible.bottom > screenHeight / 4;
        // Listeners hear only changes, so repeated layouts while the keyboard stays up do not
        // repeat onKeyBoardShown.
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (onSoftKeyboardListener != null) {
                if (shown) {
                    onSoftKeyboardListener.onKeyBoardShown();
                } else {
                    onSoftKeyboardListener.onKeyBoardHidden();
                }
            }
        }
    }
}

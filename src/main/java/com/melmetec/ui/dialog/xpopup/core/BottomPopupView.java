/*
 * Bottom-anchored popup: through gravityParams it gives BasePopupView a box pinned to the bottom
 * that is as wide as the parent and as tall as its content.
 */
package com.melmetec.ui.dialog.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 从屏幕底部弹出的弹窗，宽度占满屏幕
 */
public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams getImplLayoutParams() {
        // This is the only method the class overrides, so every other popup behaviour comes from
        // BasePopupView.
        return gravityParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }
}

/*
 * Centred popup: through gravityParams it gives BasePopupView a box sized to its content and
 * placed at the centre of the parent.
 */
package com.melmetec.ui.dialog.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 内容居中显示的弹窗
 */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams getImplLayoutParams() {
        // This is the only override, so both the width and the height follow the content rather
        // than the screen.
        return gravityParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}

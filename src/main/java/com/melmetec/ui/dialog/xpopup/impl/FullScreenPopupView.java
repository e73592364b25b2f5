/*
 * Full-screen popup: through gravityParams it gives BasePopupView a box that matches the parent in
 * both width and height, so the content covers the whole area the popup is shown in.
 */
package com.melmetec.ui.dialog.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melmetec.ui.dialog.xpopup.core.BasePopupView;

/**
 * 占满全屏的弹窗
 */
public class FullScreenPopupView extends BasePopupView {

    public FullScreenPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams getImplLayoutParams() {
        return gravityParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }
}

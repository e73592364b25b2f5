/*
 * Makes the shadow container from com.melmetec.ui.base available under this package's name; each
 * constructor passes its arguments straight to the parent.
 */
package com.melmetec.baseui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 基础UI包中的阴影容器名称，即com.melmetec.ui.base.ShadowLayout
 */
public class ShadowLayout extends com.melmetec.ui.base.ShadowLayout {

    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

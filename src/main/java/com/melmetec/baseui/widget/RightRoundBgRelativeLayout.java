/*
 * On every draw, stretches mBitmap to the layout's measured size and cuts it into the bubble with
 * the sharp top-right corner. The result is drawn before super.onDraw, beneath the children.
 */
package com.melmetec.baseui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * 朝右的图片背景气泡，与LeftRoundBgRelativeLayout对称
 */
public class RightRoundBgRelativeLayout extends RoundBgRelativeLayout {

    public RightRoundBgRelativeLayout(Context context) {
        this(context, null);
    }

    public RightRoundBgRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightRoundBgRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            // Each side is at least 1 because createScaledBitmap rejects zero sizes. Filtering is
            // off, so pixels are sampled without smoothing. A scaled copy and a shaped copy are
            // allocated on every draw.
            Bitmap scaled = Bitmap.createScaledBitmap(mBitmap, Math.max(1, w), Math.max(1, h), false);
            canvas.drawBitmap(createRoundImage(scaled, w, h, TYPE_RIGHT), 0, 0, null);
        }
        super.onDraw(canvas);
    }
}

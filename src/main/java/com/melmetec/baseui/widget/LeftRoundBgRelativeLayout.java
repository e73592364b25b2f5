/*
 * A rounded-background layout that draws mBitmap scaled to its measured size at 0,0, after passing
 * it through createRoundImage with w, h and 0, and before the parent's drawing.
 */
package com.melmetec.baseui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class LeftRoundBgRelativeLayout extends RoundBgRelativeLayout {

    public LeftRoundBgRelativeLayout(Context context) {
        this(context, null);
    }

    public LeftRoundBgRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftRoundBgRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            // The scaled copy replaces mBitmap, so each later draw rescales from the previous
            // result; filtering is off.
            Bitmap tempBitmap = Bitmap.createScaledBitmap(mBitmap, w, h, false);
            mBitmap = tempBitmap;
            canvas.drawBitmap(createRoundImage(mBitmap, w, h, 0), 0, 0, null);

        }
        super.onDraw(canvas);
    }

}

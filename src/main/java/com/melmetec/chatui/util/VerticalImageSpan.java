/*
 * An image span that centers its drawable on the vertical middle of the text's glyphs rather than
 * sitting it on the baseline.
 */
package com.melmetec.chatui.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    public VerticalImageSpan(Bitmap bitmap) {
        super(bitmap);
    }

    /**
     * 文本图片  垂直居中对齐
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // 以文字中线为准居中
        int transY = (fm.descent + y + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.translate(x, transY);

        drawable.draw(canvas);

        canvas.restore();
    }

}

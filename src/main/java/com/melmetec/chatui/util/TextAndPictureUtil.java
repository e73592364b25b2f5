package com.melmetec.chatui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.core.content.ContextCompat;

/**
 * 图文混排工具: puts a drawable in front of a line of text, centred on the text's line.
 */
public class TextAndPictureUtil {

    /**
     * Returns text with the drawable resId drawn at its start, sized to the text's line height.
     * The returned span text is one placeholder character, then a space, then text.
     */
    public static SpannableString getText(Context context, String text, int resId) {
        // Two spaces: the first becomes the image and the second keeps a gap before the text. Null
        // text counts as empty.
        SpannableString spannable = new SpannableString("  " + (text == null ? "" : text));
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return spannable;
        }
        // A fixed 14 sp whatever the text size: scaledDensity 3.0 gives 42 px.
        int size = (int) (context.getResources().getDisplayMetrics().scaledDensity * 14);
        drawable.setBounds(0, 0, size, size);
        spannable.setSpan(new VerticalImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}

/*
 * Builds styled text one segment at a time: append starts a new segment, and the style calls that
 * follow apply only to the span from that segment's start to the current end.
 */
package com.melmetec.baseui.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 分段设置样式的文字：append一段文字后，随后的样式设置作用于这一段
 */
public class SpannableStringUtils {

    private SpannableStringUtils() {
    }

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        /**
         * Offset in mBuilder where the most recently appended text begins.
         */
        private int mSegmentStart;

        private Builder(CharSequence text) {
            append(text);
        }

        /**
         * 追加一段文字，成为当前段
         */
        public Builder append(CharSequence text) {
            // The start is captured before appending. For
            // getBuilder("ab").append("cd").setForegroundColor(c), the span covers offsets 2 to 4,
            // so only "cd" is colored.
            mSegmentStart = mBuilder.length();
            mBuilder.append(text);
            return this;
        }

        /**
         * 设置当前段的文字颜色
         */
        public Builder setForegroundColor(int color) {
            // With EXCLUSIVE_EXCLUSIVE, text inserted later exactly at either end of the segment
            // does not take on the color. Calling this twice on one segment adds a second span
            // rather than replacing the first.
            mBuilder.setSpan(new ForegroundColorSpan(color), mSegmentStart, mBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder create() {
            // Returns the builder's own SpannableStringBuilder, so anything appended afterwards
            // also changes the text already handed out.
            return mBuilder;
        }
    }
}

/*
 * Reports whether a string holds any character treated as emoji, judging each UTF-16 char on its
 * own.
 */
package com.melmetec.baseui.util;

import android.text.TextUtils;

public class EmojiFilter {
    public static boolean isContainEmoji(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        StringBuilder buf = null;
        boolean isContainEmoji = false;
        int len = source.length();

        for (int i = 0; i < len; i++) {
            // Emoji outside the Basic Multilingual Plane are caught through their surrogate
            // halves: in "a😀", 'a' passes and the high surrogate 0xD83D sets the flag.
            char codePoint = source.charAt(i);

            if (!isEmojiCharacter(codePoint)) { //不是Emoji表情的字符
                if (buf == null) {
                    buf = new StringBuilder(source.length());
                }

                buf.append(codePoint);
            } else {
               isContainEmoji=true;
            }
        }
        return isContainEmoji;
    }

    private static boolean isEmojiCharacter(char codePoint) {
        // True for control chars below 0x20 other than null, tab, LF and CR, for surrogates 0xD800
        // to 0xDFFF, and for 0xFFFE and 0xFFFF.
        return (codePoint != 0x0)
                && (codePoint != 0x9)
                && (codePoint != 0xA)
                && (codePoint != 0xD)
                && ((codePoint < 0x20) || (codePoint > 0xD7FF))
                && ((codePoint < 0xE000) || (codePoint > 0xFFFD));
    }
}

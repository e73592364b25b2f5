/*
 * Blocks any edit that would insert text containing one of the listed symbol ranges. It does this
 * by returning an empty replacement from the InputFilter callback. Each instance compiles its own
 * Pattern in an instance initializer.
 */
package com.melmetec.contactui.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiInputFilter implements InputFilter {


    /**
     * Set by the instance initializer before the constructor body runs, so it is never null by the
     * time filter is called.
     */
    private Pattern emojiPattern;
    {
        String unicodeRanges = "(?:[\ud83c\udf00-\ud83d\uddff]" +
                "|[\ud83e\udd00-\ud83e\uddff]" +
                "|[\ud83d\ude00-\ud83d\ude4f]" +
                "|[\ud83d\ude80-\ud83d\udeff]" +
                "|[\u2600-\u26ff]\ufe0f?" +
                "|[\u2700-\u27bf]\ufe0f?" +
                "|\u24c2\ufe0f?" +
                "|[\ud83c\udde6-\ud83c\uddff]{1,2}" +
                "|[\ud83c\udd70\ud83c\udd71\ud83c\udd7e\ud83c\udd7f\ud83c\udd8e\ud83c\udd91-\ud83c\udd9a]\ufe0f?" +
                "|[#*0-9]\ufe0f?\u20e3" +
                "|[\u2194-\u2199\u21a9-\u21aa]\ufe0f?" +
                "|[\u2b05-\u2b07\u2b1b\u2b1c\u2b50\u2b55]\ufe0f?" +
                "|[\u2934\u2935]\ufe0f?" +
                "|[\u3030\u303d]\ufe0f?" +
                "|[\u3297\u3299]\ufe0f?" +
                "|[\ud83c\ude01\ud83c\ude02\ud83c\ude1a\ud83c\ude2f\ud83c\ude32-\ud83c\ude3a\ud83c\ude50\ud83c\ude51]\ufe0f?" +
                "|[\u203c\u2049]\ufe0f?" +
                "|[\u25aa\u25ab\u25b6\u25c0\u25fb-\u25fe]\ufe0f?" +
                "|[\u00a9\u00ae]\ufe0f?" +
                "|[\u2122\u2139]\ufe0f?" +
                "|\ud83c\udc04\ufe0f?" +
                "|\ud83c\udccf\ufe0f?" +
                "|[\u231a\u231b\u2328\u23cf\u23e9-\u23f3\u23f8-\u23fa]\ufe0f?)";
        emojiPattern = Pattern.compile(unicodeRanges, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    }

    public EmojiInputFilter() {
    }

    /**
     * The matcher scans the whole source, not just start..end. Any match rejects the entire
     * insertion: pasting "hi" followed by one emoji inserts nothing at all. Returning null keeps
     * the source unchanged.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        Matcher emojiMatcher = emojiPattern.matcher(source);
        if (emojiMatcher.find())
        {
            return "";
        }
        else
        {
            return null;
        }

    }
}

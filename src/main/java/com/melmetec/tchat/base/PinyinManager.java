package com.melmetec.tchat.base;

import android.content.Context;
import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pinyin of names for sorting and searching contacts, groups and conversations: getPinyin gives
 * the whole name with each Chinese character in lower-case pinyin ("张三" gives "zhangsan"),
 * without spaces; getPinyinArray one piece per character of the name, a Chinese one in pinyin and any other
 * kept as written ("张三 Ab" gives "zhang", "san", " ", "A", "b"), as PinyinIndex reads it by char position.
 * The conversion is the platform's Han-to-Latin transliteration.
 */
public class PinyinManager {

    /**
     * ICU transform chain: Han to Latin with name readings, then accents stripped to ASCII, then
     * lower case.
     */
    private static final String HAN_TO_PINYIN = "Han-Latin/Names; Latin-ASCII; Lower";

    private static PinyinManager pinyinManager;

    private Transliterator transliterator;

    private PinyinManager() {
    }

    public static synchronized PinyinManager getPinyinManager() {
        if (pinyinManager == null) {
            pinyinManager = new PinyinManager();
        }
        return pinyinManager;
    }

    /** Prepares the conversion at application start so that the first search is not slowed. */
    public void init(Context context) {
        getTransliterator();
    }

    /**
     * Built once, under the lock; creating a Transliterator is costly.
     */
    private synchronized Transliterator getTransliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance(HAN_TO_PINYIN);
        }
        return transliterator;
    }

    private static boolean isHan(char c) {
        // Checks one char at a time. A Han character outside the BMP is a surrogate pair, so it is
        // not recognised and is kept as its two halves.
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    public String getPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String piece : getPinyinArray(text)) {
            // Trimming drops space pieces, and non-Han pieces keep their case: "张三 Ab" gives
            // "zhangsanAb".
            sb.append(piece.trim());
        }
        return sb.toString();
    }

    public String[] getPinyinArray(String text) {
        if (TextUtils.isEmpty(text)) {
            // Null or empty text gives an empty array.
            return new String[0];
        }
        List<String> pieces = new ArrayList<String>();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // One piece per char keeps each array index equal to its char index in the text.
            pieces.add(isHan(c) ? getTransliterator().transliterate(String.valueOf(c)).trim() : String.valueOf(c));
        }
        return pieces.toArray(new String[0]);
    }
}

package com.melmetec.tchat.util;

import android.text.TextUtils;

/**
 * Masks personal numbers for display.
 */
public class DesensitizedUtils {

    /**
     * Keeps the first and last four characters of a document number (first and last one for
     * numbers of eight characters or fewer) and shows '*' in between.
     */
    public static String desensitized(String number) {
        // Null, empty and one- or two-character numbers come back unmasked.
        if (TextUtils.isEmpty(number) || number.length() <= 2) {
            return number;
        }
        // Eighteen characters keep 4 + 4 with 10 stars between; "12345678" keeps 1 + 1 and gives
        // "1******8".
        int keep = number.length() > 8 ? 4 : 1;
        StringBuilder sb = new StringBuilder(number.length());
        sb.append(number, 0, keep);
        for (int i = keep; i < number.length() - keep; i++) {
            sb.append('*');
        }
        sb.append(number.substring(number.length() - keep));
        return sb.toString();
    }
}

package com.melmetec.tchat.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * MIME types of message bodies: the plain-text type of text bodies and the type of a file by its
 * suffix (FileUtil.getMimeType).
 */
public enum MimeType {

    TEXT_PLAIN("text/plain");

    private final String value;

    MimeType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    public static String getMimeType(String filePath) {
        return FileUtil.getMimeType(filePath);
    }

    /**
     * The lower-case suffix of the file name, without the dot, or "" when it has none.
     */
    public static String getSuffix(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        // Without '/', lastIndexOf gives -1 and the whole text is the name, so dots in folder
        // names are never taken.
        String name = filePath.substring(filePath.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // "a." and "dir/noext" give "". "x/Photo.JPG" gives "jpg".
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        // Locale.ROOT avoids locale case rules such as the Turkish dotless i.
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}

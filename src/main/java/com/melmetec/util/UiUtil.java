/*
 * Decodes a Base64 string into a Bitmap. Null or empty input returns null, and so does a decode
 * failure, which is logged.
 */
package com.melmetec.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.melmetec.tchat.log.PLog;

/**
 * UI相关的工具封装类
 */
public class UiUtil
{

    private static final String TAG = "UiUtil";

    /**
     * base64转Bitmap
     */
    public static Bitmap StringToBitmap(String base64Str)
    {
        if (TextUtils.isEmpty(base64Str)) {
            return null;
        }
        Bitmap bitmap = null;
        try
        {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(base64Str, Base64.DEFAULT);
            // decodeByteArray returns null without throwing when the bytes are not a decodable
            // image.
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        }
        catch (Exception e)
        {
            // Base64.decode throws IllegalArgumentException on bad input, and that is logged here.
            PLog.e(TAG, e.toString());
        }
        return bitmap;
    }
}

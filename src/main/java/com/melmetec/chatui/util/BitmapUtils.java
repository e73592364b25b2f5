/*
 * Shrinks an image file into a small JPEG copy. A bounds-only decode feeds calculateInSampleSize,
 * a second decode loads the downscaled pixels, and the result is written at low quality.
 */
package com.melmetec.chatui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;

public class BitmapUtils {

    /**
     * Doubles the factor while both halved dimensions, divided by it, still reach the request, so
     * decoded sizes stay at or above it. For 1080 by 1920 against 180 by 320 it goes 1, 2, 4 and
     * stops, giving 270 by 480.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        int h = options.outHeight;
        int w = options.outWidth;
        int inSampleSize = 1;
        if (h > reqHeight || w > reqWidth) {
            int huf = h / 2;
            int wuf = w / 2;
            while (huf / inSampleSize >= reqHeight && wuf / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;

    }

    /**
     * 压缩并且拷贝图片
     */
    public static boolean compressAndCopyBitmap(String filePath,String copyPath) {
        boolean compressResult = false;
        try {
            FileOutputStream fos;
            int IMG_MAX_WIDTH = 180;
            int IMG_MAX_HEIGHT = 320;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true; // 只解析原始图片的边界

            BitmapFactory.decodeFile(filePath, options);
            options.inSampleSize = calculateInSampleSize(options,
                    IMG_MAX_WIDTH, IMG_MAX_HEIGHT);

            options.inJustDecodeBounds = false;
            Bitmap bm = BitmapFactory.decodeFile(filePath, options);

            fos = new FileOutputStream(copyPath);
            bm.compress(Bitmap.CompressFormat.JPEG, 30, fos);
            fos.flush();
            fos.close();
            compressResult = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return compressResult;
    }

}

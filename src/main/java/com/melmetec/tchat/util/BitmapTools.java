package com.melmetec.tchat.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.TypedValue;

import com.melmetec.tchat.log.PLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: decoding files at a reduced size, thumbnails, scaling, saving, the upright copy
 * of a photo for upload, dp conversions and the average colour of a picture.
 */
public class BitmapTools {

    private static final String TAG = "BitmapTools";

    /** Longest side of the upright copy made for upload. */
    private static final int PORTRAIT_MAX_SIDE = 1280;

    public static int dp2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    public static int dp2pxByTypeValue(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Doubles the sample while a halved side would still be at least maxSide. inSampleSize works
     * in powers of two, and maxSide must be above 0. E.g. 4000x3000 with maxSide 1280: 4000/2=2000
     * ≥ 1280 gives 2. At 4, 1000 and 750 are both below 1280, so the rate stays 2 and the decode
     * is 2000x1500.
     */
    private static int sampleSizeFor(int width, int height, int maxSide) {
        int sample = 1;
        while (width / (sample * 2) >= maxSide || height / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Sample size that brings the picture near the screen size.
     */
    public static int getSmallRate(String path) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // This is a bounds-only pass: it fills outWidth and outHeight without allocating pixels.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        int screen = Math.max(AppUtil.getScreenWidth(), AppUtil.getScreenHeight());
        // Before any screen size is recorded both sizes are 0, so 1280 is used.
        if (screen <= 0) {
            screen = PORTRAIT_MAX_SIDE;
        }
        // An unreadable file leaves both sizes at -1, which gives rate 1.
        return sampleSizeFor(opt.outWidth, opt.outHeight, screen);
    }

    /**
     * The picture of the file with its longest side at most maxSide, or null.
     */
    public static Bitmap getThumbnail(String path, int maxSide) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        // A size of zero or below means the file is not a decodable image.
        if (opt.outWidth <= 0 || opt.outHeight <= 0) {
            return null;
        }
        opt.inSampleSize = sampleSizeFor(opt.outWidth, opt.outHeight, maxSide);
        opt.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opt);
        if (bitmap == null) {
            return null;
        }
        // Sampling can leave a side up to about twice maxSide, so the exact size is reached by
        // scaling. E.g. 2000x1500 with maxSide 1280 gives scale 0.64 and 1280x960.
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= maxSide) {
            return bitmap;
        }
        float scale = (float) maxSide / longest;
        // Math.max(1, …) keeps a very thin picture from getting a 0-pixel side.
        return imageScale(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)));
    }

    /**
     * Decodes the file at the size {width, height}: exactly that size, or, with keepRatio, fitted
     * inside it with the picture's proportions.
     */
    public static Bitmap createNewBitmapAndCompressByFile(String path, int[] size, boolean keepRatio) {
        // size is {width, height}, and both must be above 0.
        if (TextUtils.isEmpty(path) || size == null || size.length < 2 || size[0] <= 0 || size[1] <= 0) {
            return null;
        }
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opt);
            if (opt.outWidth <= 0 || opt.outHeight <= 0) {
                return null;
            }
            // Sampling uses the larger target side. When any sampling happens, one decoded side is
            // still at least that large before the exact scale.
            opt.inSampleSize = sampleSizeFor(opt.outWidth, opt.outHeight, Math.max(size[0], size[1]));
            opt.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, opt);
            if (bitmap == null) {
                return null;
            }
            int width = size[0];
            int height = size[1];
            if (keepRatio) {
                // The smaller of the two ratios makes the picture fit inside the target. E.g.
                // target 300x300 and a 600x400 picture: min(0.5, 0.75) = 0.5, giving 300x200.
                float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
                width = Math.max(1, (int) (bitmap.getWidth() * scale));
                height = Math.max(1, (int) (bitmap.getHeight() * scale));
            }
            return imageScale(bitmap, width, height);
        } catch (Throwable e) {
            PLog.e(TAG, "createNewBitmapAndCompressByFile " + e);
            return null;
        }
    }

    public static Bitmap imageScale(Bitmap bitmap, int width, int height) {
        // At the same size the same object comes back, not a copy, so do not recycle the input
        // while the result is in use.
        if (bitmap == null || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        return ImageUtil.zoomBitmap(bitmap, width, height);
    }

    /**
     * Writes the picture beside the path and then puts it in the path's place, so a reader on another thread (the
     * group photo cache reads what its worker writes) never decodes a half-written file.
     */
    public static void saveBitmapToFile(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The file is written to path + ".tmp" first. renameTo then replaces the target in one
        // step, because both names share a directory.
        File written = new File(path + ".tmp");
        FileOutputStream out = new FileOutputStream(written);
        try {
            // ".png" in any case keeps PNG. Every other name becomes JPEG at quality 90, and PNG
            // ignores the quality value.
            Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            bitmap.compress(format, 90, out);
            out.flush();
        } finally {
            // close runs in finally, so the stream is released even when compress throws.
            out.close();
        }
        // When the rename fails, the file at path is left as it was.
        if (!written.renameTo(file)) {
            throw new IOException("cannot replace " + path);
        }
    }

    /**
     * Writes an upright (EXIF orientation applied), reduced JPEG copy of the photo beside it and
     * returns its path; the original path when the photo cannot be read or written.
     */
    public static String portraitPicture(String path) {
        // The picture is reduced first, so the rotation below works on at most 1280 pixels per
        // side.
        Bitmap bitmap = getThumbnail(path, PORTRAIT_MAX_SIDE);
        if (bitmap == null) {
            return path;
        }
        int degrees = 0;
        try {
            // EXIF is read from the original file. A read error keeps degrees at 0, and the
            // picture is used as stored.
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            PLog.e(TAG, "portraitPicture exif " + e);
        }
        // Only the three plain rotations are applied. Any other orientation value keeps degrees at
        // 0.
        if (degrees != 0) {
            bitmap = ImageUtil.getRotateBitmap(bitmap, degrees);
        }
        File source = new File(path);
        String name = source.getName();
        // dot > 0 keeps a name that starts with a dot whole. E.g. IMG_1.JPG becomes
        // IMG_1_portrait.jpg, which saveBitmapToFile writes as JPEG.
        int dot = name.lastIndexOf('.');
        String target = new File(source.getParentFile(),
                (dot > 0 ? name.substring(0, dot) : name) + "_portrait.jpg").getAbsolutePath();
        try {
            // A _portrait.jpg left by an earlier call is replaced.
            saveBitmapToFile(bitmap, target);
            return target;
        } catch (IOException e) {
            PLog.e(TAG, "portraitPicture save " + e);
            return path;
        }
    }

    /**
     * The average colour of the opaque pixels, or grey for no picture.
     */
    public static int getBitMapEvarageRGB(Bitmap bitmap) {
        if (bitmap == null) {
            return Color.GRAY;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // All width*height pixels are held at once. 1280x1280 needs 1280*1280*4 bytes, about 6.5
        // MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The sums are long because 255 per channel overflows an int past about 8.4 million
        // pixels.
        long r = 0, g = 0, b = 0, count = 0;
        for (int pixel : pixels) {
            // Fully transparent pixels are skipped so that empty areas do not pull the average
            // toward black.
            if (Color.alpha(pixel) == 0) {
                continue;
            }
            r += Color.red(pixel);
            g += Color.green(pixel);
            b += Color.blue(pixel);
            count++;
        }
        // A picture that is fully transparent gives grey, like no picture.
        if (count == 0) {
            return Color.GRAY;
        }
        return Color.rgb((int) (r / count), (int) (g / count), (int) (b / count));
    }
}

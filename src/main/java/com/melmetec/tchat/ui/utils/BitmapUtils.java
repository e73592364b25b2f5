package com.melmetec.tchat.ui.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture helpers of the screens: compressed copies of photos to send (kept under the revised
 * image folder, which the chat rows treat as local files), pictures turned upright by their EXIF
 * angle, reduced decoding, round icons and a capture of the screen.
 */
public class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    /** How a grid password box shows what is typed (view.GridPasswordView). */
    public enum PasswordType {
        /** Digits only. */
        NUMBER,
        /** Any characters. */
        TEXT
    }

    /** Longest side of the reduced copies. */
    private static final int MAX_SIDE = 1280;

    /** Corner radius, in dp, of square icons. */
    private static final int ICON_CORNER_DP = 4;

    /**
     * Largest power-of-two reduction that still leaves both sides at or above the request.
     * Example: 4000x3000 asked for 640x640 gives 4, decoding 1000x750, because 8 would give
     * 500x375.
     */
    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * The file decoded at about the given size (never below it), or null.
     */
    public static Bitmap getBitmap(String path, int reqWidth, int reqHeight) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the size into outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing or undecodable image reports no size, so nothing is decoded.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // The floor of 1 keeps the loop finite: a request of 0 would make its condition true for
        // every sample.
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight,
                Math.max(1, reqWidth), Math.max(1, reqHeight));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The photo reduced to at most MAX_SIDE on its longest side and turned upright.
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            throw new IOException("no such picture: " + path);
        }
        // Asks for no less than 640 on both sides. A 4000x3000 photo comes out at 1000x750 before
        // turning. A null decode passes through roundBitmap as null.
        Bitmap bitmap = getBitmap(path, MAX_SIDE / 2, MAX_SIDE / 2);
        return roundBitmap(bitmap, path);
    }

    /** The rotation written in the photo's EXIF data (0, 90, 180 or 270). */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A photo without the tag counts as normal. Mirrored and transposed orientations fall
            // to the default branch and give 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file leaves the picture as decoded.
            PLog.e(TAG, "readPictureDegree " + e);
            return 0;
        }
    }

    /**
     * For a multiple of 360, or a null bitmap, the same instance is returned. Otherwise this is a
     * new bitmap, and the input is not recycled here. 90 and 270 swap width and height.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The picture of the file turned by the file's EXIF angle. */
    public static Bitmap roundBitmap(Bitmap bitmap, String path) {
        // Without a path there is no EXIF angle to read, so the bitmap is returned unturned.
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return bitmap;
        }
        return rotateBitmap(bitmap, readPictureDegree(path));
    }

    /**
     * Writes an upright JPEG copy of the photo at the given quality into the revised image
     * folder and returns its path; the original path when that fails.
     */
    public static String getCompressBitmapPath(String path, int quality) {
        Bitmap bitmap;
        try {
            bitmap = revitionImageSize(path);
        } catch (IOException e) {
            PLog.e(TAG, "getCompressBitmapPath " + e);
            return path;
        }
        // The decode gives null when the file is not an image.
        if (bitmap == null) {
            return path;
        }
        File dir = new File(WiCacheTools.getRevitionPath());
        // Without the folder no copy can be written, so the original is sent as is.
        if (!dir.exists() && !dir.mkdirs()) {
            return path;
        }
        // The name keeps the source's base name, with no text after its last dot. It adds the hash
        // of its absolute path, so equal names in different folders do not collide. It also adds
        // the quality. Example: a.jpg at 80 becomes a_<hex>_80.jpg. The same source at the same
        // quality overwrites the earlier copy.
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        File target = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + "_"
                + Integer.toHexString(new File(path).getAbsolutePath().hashCode()) + "_" + quality + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return target.getAbsolutePath();
        } catch (IOException e) {
            PLog.e(TAG, "getCompressBitmapPath " + e);
            return path;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    PLog.e(TAG, e.toString());
                }
            }
        }
    }

    /**
     * Writes the picture to the file (PNG for a ".png" name, else JPEG at the quality) and returns
     * its path, or null when it cannot be written.
     */
    public static String saveFile(Bitmap bitmap, String filePath, int quality) {
        // Returns null for a null bitmap or an empty path, so callers must check.
        if (bitmap == null || TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The extension is matched case-insensitively. PNG is lossless and ignores the
            // quality.
            Bitmap.CompressFormat format = filePath.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            bitmap.compress(format, quality, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            PLog.e(TAG, "saveFile " + e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    PLog.e(TAG, e.toString());
                }
            }
        }
    }

    /**
     * Shows the drawable in the view as a circle, or with rounded corners (an ImageView's image,
     * another view's background).
     */
    public static void setRoundBitmapInToView(int resId, View view, boolean circle) {
        if (view == null) {
            return;
        }
        // Returns null for drawables that are not bitmaps (shape or vector XML). Those are then
        // shown unrounded as the plain resource.
        Bitmap bitmap = BitmapFactory.decodeResource(AbstractBase.getContext().getResources(), resId);
        if (bitmap == null) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(resId);
            } else {
                view.setBackgroundResource(resId);
            }
            return;
        }
        // Corner radius in pixels: 4 dp at density 3 is 12 px.
        float density = AbstractBase.getContext().getResources().getDisplayMetrics().density;
        Bitmap round = circle ? ImageUtil.toRoundBitmap(bitmap)
                : ImageUtil.getRoundedCornerBitmap(bitmap, ICON_CORNER_DP * density);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(round);
        } else {
            // text avatars (contact list rows) show the icon as their background
            view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), round));
        }
    }

    /** The activity's window as a picture, or null before it is laid out. */
    public static Bitmap takeScreenShot(Activity activity) {
        // The decor view is 0x0 until its first layout.
        View view = activity.getWindow().getDecorView();
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        // At 4 bytes per pixel, a 1080x2340 window takes about 10 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The image on a circle of bgColor, 12 px wider on each side (as AppletBottomMenuDialog draws
     * its menu icons).
     */
    public static Bitmap setCircleBg(int bgColor, Bitmap image) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(bgColor);
        int padding = 24;
        // 24 px in total, 12 on each side. A 48x48 icon gives a 72x72 picture drawn at (12, 12). A
        // non-square image gets an oval, not a circle.
        Bitmap outputBitmap = Bitmap.createBitmap(image.getWidth() + padding, image.getHeight() + padding, image.getConfig());
        Canvas c = new Canvas(outputBitmap);
        c.drawOval(0, 0, image.getWidth() + padding, image.getHeight() + padding, p);
        c.drawBitmap(image, padding / 2, padding / 2, p);
        return outputBitmap;
    }
}

/*
 * Builds, reshapes and checks bitmaps, mostly for contact avatars. An avatar lookup either decodes
 * a file at 50dp, clips it to a round or rounded-corner shape and keeps it in MemoryCache, or,
 * when there is no file, paints one character on a colored 40dp square. isIconModelCircle reads
 * the product config "App_Icon_Model" once into a static field. createCombinedBitmap likewise
 * reads, on first success, a static reference width that scales its text. Other helpers compute
 * decode sample sizes, composite several bitmaps at offsets read from a raw properties resource,
 * convert bitmaps to and from Base64, and walk a file's length-prefixed chunks checking each
 * CRC32.
 */
package com.melmetec.tchat.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.cache.MemoryCache;
import com.melmetec.tchat.contacts.TContacts;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.log.PLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.CRC32;

public class ImageUtil {

    public static final String TAG = "ImageUtil";

    /**
     * Width in px of the ICON_C drawable, read lazily by createCombinedBitmap and shared by all
     * later calls; 0 means not yet read or the decode failed, so the read is retried on the next
     * call.
     */
    private static int scale;

    /**
     * Raw resource names read by getBitmapEntitys: this one when App_Icon_Model is "1", DATA
     * otherwise.
     */
    public static final String AVATARDATA = "avatardata";
    public static final String DATA = "data";
    private static final String DEFAULT_COMPANEY_AVATAR_BG = "avatar_bg_gray";
    private static final String DEFAULT_COMPANEY_AVATAR_FONT = "avatar_font_color";
    /**
     * Indexed 0 to 3 by getResourceId(int); getContactThumail produces its index with % 4, so the
     * index never runs past this array.
     */
    private static final String[] DEFAULT_AVATAR_BGS = { "avatar_bg_red",
            "avatar_bg_green", "avatar_bg_yellow", "avatar_bg_blue" };
    private static final String AVATAR_YELLOW = "avatar_bg_yellow";
    private static final String AVATAR_BLUE = "avatar_bg_blue";

    /**
     * Drawable whose width sets the reference size in createCombinedBitmap; text is scaled by 40dp
     * divided by that width.
     */
    private static final String ICON_C = "icon_common_headviewbackgroud";
    /**
     * Dimension resource giving the corner radius in toRoundBitmap; when it resolves to 0 the
     * radius becomes half the side, which yields a full circle.
     */
    private static final String SSCORNER_C_4 = "sscorner_c_4";

    /** 描边的宽度 */
    private static final float BOARDER_WIDTH = 1.5F;
    /** 文字头像取首字并加粗 */
    public static final int FLAG_FIRST = 1;

    /**
     * createCombinedBitmap and getContactThumail test only for FLAG_FIRST (1), so any other value,
     * not just 0, takes the last-character, white-text path.
     */
    public static final int FLAG_LAST = 0;
    
    /**头像圆角配置*/
    private static Boolean sIconModel;

    /**
     * 在背景色上绘制文字生成头像
     */
    public static Bitmap createCombinedBitmap(Context context, int bgColor,
            String name, int flag) {
        // All drawing happens on one 40dp ARGB square: first a fill in bgColor, then centered
        // text. The text size is 13dp times rate, where rate = size / scale. Example: size 120px
        // and a 150px ICON_C give rate 0.8, so 39px text becomes 31.2px. If the drawable cannot be
        // decoded, rate stays 1.
        int size = SCPSystemUtil.dip2px(Base.getContext(), 40);
        Bitmap avatar;
        Resources res = context.getResources();

        avatar = Bitmap.createBitmap(size, size, Config.ARGB_8888);

        // The check sits on a shared static, so the drawable is decoded only until one decode
        // succeeds.
        if (scale == 0) {
            Bitmap scaleRect = null;
            scaleRect = BitmapFactory.decodeResource(res,
                    CPResourceUtil.getDrawableId(ICON_C));
            if (scaleRect != null) {
                scale = scaleRect.getWidth();
            } else {
                scale = 0;
            }
        }
        Paint tem = new Paint();
        tem.setStyle(Style.FILL);
        tem.setColor(bgColor);

        RectF background_f = new RectF(0, 0, avatar.getWidth(),
                avatar.getHeight());
        Canvas canvas = new Canvas(avatar);
        canvas.drawRect(background_f, tem);
        float rate = 1;
        if (scale != 0) {
            rate = size * 1.0f / scale;
        }
        Canvas canvas1 = new Canvas(avatar);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // FLAG_FIRST gets bold text in the configured avatar_font_color; every other flag gets
        // white.
        int fontcolor = -1;
        if (flag == FLAG_FIRST) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            fontcolor = getFontColorResId(DEFAULT_COMPANEY_AVATAR_FONT);
        } else {
            fontcolor = Color.WHITE;
        }
        paint.setColor(fontcolor);
        paint.setTextSize(SCPSystemUtil.dip2px(Base.getContext(), 13) * rate);
        paint.setDither(true); // 获取跟清晰的图像采样
        paint.setStyle(Paint.Style.FILL);
        paint.setFilterBitmap(true);
        paint.setTextAlign(Paint.Align.CENTER);
        int textcenterX = avatar.getWidth() / 2;
        int textcenterY = avatar.getHeight() / 2;
        FontMetrics fontMetrics = paint.getFontMetrics();
        // Centers the glyphs vertically. Example: top -30 and bottom 8 give (38/2) - 8 = 11, so
        // the baseline sits 11px below the center and the ascent and descent are balanced around
        // it.
        float baseline = textcenterY
                + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);

        canvas1.drawText(name, textcenterX, baseline, paint);

        return avatar;
    }

    /**
     * Despite its name, this returns a resolved color value, not a resource id. An empty name
     * returns -1, which as an ARGB int is opaque white.
     */
    private static int getFontColorResId(String fogColorName) {
        int colorResId = -1;
        if (!TextUtils.isEmpty(fogColorName)) {
            colorResId = CPResourceUtil.getColor(Base.getContext(),
                    CPResourceUtil.getColorId(fogColorName));
        }
        return colorResId;
    }

    /**
     * 按序号返回默认头像背景色
     * 
     * @param byIDIndex
     * @return
     */
    public static int getResourceId(int byIDIndex) {
        // Returns a color value for index 0 to 3. Any other index returns 0, which is fully
        // transparent.
        int resid = 0;
        if (byIDIndex >= 0 && byIDIndex < DEFAULT_AVATAR_BGS.length) {
            String resName = DEFAULT_AVATAR_BGS[byIDIndex];
            int resId = CPResourceUtil.getColorId(resName);
            resid = CPResourceUtil.getColor(Base.getContext(), resId);
        }
        return resid;
    }

    /**
     * Picks the yellow background color when hasAccess is true and the blue one otherwise,
     * returned as a resolved color.
     */
    public static int getResourceId(boolean hasAccess) {
        int resId = CPResourceUtil.getColorId(hasAccess ? AVATAR_YELLOW
                : AVATAR_BLUE);
        return CPResourceUtil.getColor(Base.getContext(), resId);
    }

    /**
     * The suffix test is case-sensitive: "a.JPG" returns false. extension must be non-null, or
     * endsWith throws.
     */
    public static boolean isImage(String extension) {
        boolean isImage = false;
        if (extension.endsWith(".jpg") || extension.endsWith(".jpeg")
                || extension.endsWith(".png") || extension.endsWith(".gif")) {
            isImage = true;
        }
        return isImage;
    }

    /**
     * Draws a filled circle of the given diameter in color and then the inset image inside it. The
     * image is drawn with a null paint, so it is painted over the circle rather than masked by it.
     */
    private static Bitmap getBoarderBitmap(Bitmap croupBitmap, int boarderWidth,
            int diameter, int color) {
        // 生成直径为diameter的图片
        Bitmap output = Bitmap.createBitmap(diameter, diameter,
                Config.ARGB_8888);
        // 以该图片为画布
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        // 设置画笔颜色
        paint.setColor(color);
        // 抗锯齿
        paint.setAntiAlias(true);
        // 画出圆形
        canvas.drawCircle((float) diameter / 2, (float) diameter / 2,
                (float) diameter / 2, paint);
        // 在画布上选择性的绘制新的新的图形
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        // 绘制边框图
        canvas.drawBitmap(croupBitmap, null, new Rect(boarderWidth, boarderWidth, diameter
                - boarderWidth, diameter - boarderWidth), null);
        return output;
    }

    /**
     * Clips without a border: the shorter side is kept, centered, and toRoundBitmap(Bitmap,
     * boolean, int) sets the shape.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        return toRoundBitmap(bitmap, false, 0);
    }

    /**
     * 获取联系人头像，无头像文件时用姓名文字生成
     */
    public static Bitmap getContactThumail(String cachePath, String suffix,
            String tokenId, String filePath, boolean rect, int flag) {
        // An invalid token goes to the three-argument overload, which keys its cache by path alone
        // and ignores both rect and flag.
        if (!SCPSystemUtil.isValidUaid(tokenId)) {
            return getContactThumail(cachePath, tokenId, filePath);
        }

        TContacts contactBz = null;
        // The contacts component is optional here. When it is absent, the text avatar falls back
        // to color index 0, and plugin detection is skipped.
        ITBusiness compent = Base.getComponent("com.melmetec.tchat.contacts.TContacts");
        if (compent instanceof TContacts) {
            contactBz = (TContacts) compent;
        }

        // An empty path produces a text avatar. These are regenerated on every call and never
        // cached.
        if (TextUtils.isEmpty(filePath)) {
            // 文件路径为空的时候，显示字符串
            int colorId = 0;
            String fontString = "";
            // flag 1 draws the first character of suffix on the gray background. Any other flag
            // draws the last character on one of the four colored backgrounds.
            if (flag == 1) {
                if (null == suffix) {
                    suffix = "";
                }
                suffix = suffix.trim();
                if (!TextUtils.isEmpty(suffix)) {
                    fontString = suffix.substring(0, 1);
                }
                colorId = getFontColorResId(DEFAULT_COMPANEY_AVATAR_BG);
            } else {
                if (null == suffix) {
                    suffix = "";
                }
                suffix = suffix.trim();
                if (!TextUtils.isEmpty(suffix)) {
                    fontString = suffix.substring(suffix.length() - 1);
                }
                int colorIndex = 0;
                if (contactBz != null) {
                    SSStaffContact staff = contactBz.getUser(cachePath, tokenId);
                    if (staff != null && !TextUtils.isEmpty(staff.getMobile())) {
                        // The color is picked from the staff mobile number. Example: "13800000007"
                        // mod 4 gives 3, so the avatar uses the blue entry of DEFAULT_AVATAR_BGS.
                        // A negative result keeps index 0.
                        int mobile = (int) (StringUtil.parseLong(staff
                                .getMobile()) % 4);
                        if (mobile >= 0) {
                            colorIndex = mobile;
                        }
                    } else if (!TextUtils.isEmpty(fontString)) {
                        char[] tempfont = fontString.toCharArray();
                        // Without a mobile number, the character code picks the color. Example:
                        // 'A' is 65, and 65 % 4 = 1 selects green.
                        colorIndex = tempfont[tempfont.length - 1] % 4;
                    }
                }
                colorId = getResourceId(colorIndex);
            }
            Bitmap bitmap = createCombinedBitmap(Base.getContext(), colorId,
                    fontString, flag);
            // rect false leaves the square uncut. rect true gives a circle in circle mode, or 8dp
            // rounded corners otherwise.
            if (isIconModelCircle() && rect) {
                bitmap = toRoundBitmap(bitmap);
            } else if (rect) {
                bitmap = getRoundedCornerBitmap(bitmap,
                        SCPSystemUtil.dip2px(Base.getContext(), 8));
            }
            return bitmap;
        }

        int width = SCPSystemUtil.dip2px(Base.getContext(), 50);
        int height = SCPSystemUtil.dip2px(Base.getContext(), 50);
        int[] size = { width, height };
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        Bitmap contactBitmap = null;
        // The key folds in rect, so one file can be cached in both a clipped and an unclipped
        // form. Example: "/x/a.jpg_true_false".
        String key = filePath + "_" + rect + "_" + false;
        contactBitmap = MemoryCache.getInstance().get(key);
        if (null != contactBitmap) {
            return contactBitmap;
        }
        File file = new File(filePath);
        // A missing file returns null and caches nothing, so the next call tries the file again.
        if ((file != null) && file.exists()) {
            contactBitmap = BitmapTools.createNewBitmapAndCompressByFile(
                    filePath, size, false);
            if (isIconModelCircle() && rect) {
                boolean isOw = tokenId.equals(Base.getCurrentUserUaid())
                        || (contactBz != null && contactBz.isAppPlugin(tokenId));
                if (!isOw) {
                    contactBitmap = toRoundBitmap(contactBitmap, false, 0);
                } else {
                    contactBitmap = toRoundBitmap(contactBitmap);
                }
            } else if (rect) {
                contactBitmap = getRoundedCornerBitmap(contactBitmap,
                        SCPSystemUtil.dip2px(Base.getContext(), 8));
            }
            if (null != contactBitmap) {
                MemoryCache.getInstance().put(1, key, contactBitmap);
            }
        }
        return contactBitmap;
    }

    /**
     * Any config value other than "1", including null, means rounded corners. The answer is fixed
     * for the life of the process, since the field is never reset.
     */
    public static boolean isIconModelCircle() {
        if (null == sIconModel) {
            String productAppIcon = SCPSystemUtil.getProductConfig("App_Icon_Model");
            if ("1".equals(productAppIcon)) {
                sIconModel = true;
            } else {
                sIconModel = false;
            }
        }
        return sIconModel.booleanValue();
    }
    
    /**
     * Always uses flag 0, so text avatars show the last character on a colored background.
     */
    public static Bitmap getContactThumail(String cachePath, String suffix,
            String tokenId, String filePath, boolean flag) {
        return getContactThumail(cachePath, suffix, tokenId, filePath, flag, 0);
    }

    /**
     *
     * @param cachePath
     *            图片文件路径
     * @param width
     * @param height
     * @return
     */
    public static Bitmap getContactFull(String cachePath, int width, int height) {
        // width and height are in dp and converted to px here. The result gets 4dp corners and is
        // not cached.
        int[] size = { SCPSystemUtil.dip2px(Base.getContext(), width),
                SCPSystemUtil.dip2px(Base.getContext(), height) };
        File file = null;
        file = new File(cachePath);
        if (file == null || !file.exists()) {
            return null;
        }

        Bitmap contactBitmap = BitmapTools.createNewBitmapAndCompressByFile(
                cachePath, size, false);
        contactBitmap = getRoundedCornerBitmap(contactBitmap, SCPSystemUtil
                .dip2px(Base.getContext(), 4));
        return contactBitmap;
    }

    /**
     * suffix is not used. The cache key is the bare filePath, which never matches the keys built
     * by the six-argument overload, so the two overloads can hold separate copies of one file.
     */
    public static Bitmap getContactThumail(String cachePath, String suffix,
            String filePath) {
        int width = SCPSystemUtil.dip2px(Base.getContext(), 50);
        int height = SCPSystemUtil.dip2px(Base.getContext(), 50);
        int[] size = { width, height };

        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        Bitmap contactBitmap = null;
        contactBitmap = MemoryCache.getInstance().get(filePath);
        if (null != contactBitmap) {
            return contactBitmap;
        }
        File file = new File(filePath);
        if ((file != null) && file.exists()) {
            contactBitmap = BitmapTools.createNewBitmapAndCompressByFile(
                    filePath, size, false);
            if (isIconModelCircle()) {
                contactBitmap = toRoundBitmap(contactBitmap);
            } else {
                contactBitmap = getRoundedCornerBitmap(contactBitmap,
                        SCPSystemUtil.dip2px(Base.getContext(), 8));
            }

            if (null != contactBitmap) {
                MemoryCache.getInstance().put(1, filePath, contactBitmap);
            }
        }
        return contactBitmap;
    }

    /**
     * 获取默认头像的圆角图片
     *
     * @return
     */
    public static Bitmap getDefaultContactRoundIcon(int resId, String key) {
        // The cache is checked by key before anything is decoded. A hit returns the stored bitmap
        // without looking at resId.
        int size = SCPSystemUtil.dip2px(Base.getContext(), 50);
        Bitmap bitmap = MemoryCache.getInstance().get(key);
        if (bitmap != null) {
            return bitmap;
        }

        bitmap = BitmapFactory.decodeResource(Base.getContext().getResources(),
                resId);
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // X and Y are scaled independently to a 50dp square, so a non-square resource is
            // stretched. Example: 100x80 into 150px gives factors 1.5 and 1.875.
            float ratiow = size * 1.0f / w;
            float ratioh = size * 1.0f / h;
            Matrix matrix = new Matrix();
            matrix.postScale(ratiow, ratioh);
            Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix,
                    true);
            if (isIconModelCircle()) {
                bitmap = toRoundBitmap(bitmap1);
            } else {
                bitmap = getRoundedCornerBitmap(bitmap1,
                        SCPSystemUtil.dip2px(Base.getContext(), 8));
            }
        }
        if (bitmap != null) {
            MemoryCache.getInstance().put(1, key, bitmap);
        }
        return bitmap;
    }

    /**
     * Delegates with a constant cache key that does not include resId.
     */
    public static Bitmap getDefaultContactRoundIcon(int resId) {
        return getDefaultContactRoundIcon(resId, "default_bitmap_R.drawable.icon_c");
    }

    /**
     * Unlike getContactFull, width and height are used as raw pixels, not dp. An empty path
     * returns null.
     */
    public static Bitmap getContactThumailByWidthAndHeight(String cachePath,
            int width, int height) {
        int[] size = { width, height };
        Bitmap contactBitmap = null;
        if (!TextUtils.isEmpty(cachePath)) {
            File file = new File(cachePath);
            if ((file == null) || !file.exists()) {
                return null;
            }
            contactBitmap = BitmapTools.createNewBitmapAndCompressByFile(
                    cachePath, size, false);
            contactBitmap = getRoundedCornerBitmap(contactBitmap,
                    SCPSystemUtil.dip2px(Base.getContext(), 4));
        }
        return contactBitmap;
    }

    /**
     * The first decode only reads the bounds. The second decodes with a sample size that keeps the
     * result near 800*480 pixels. Out-of-memory during decode returns null instead of propagating.
     */
    public static Bitmap getScaleBitmap(Resources res, int resourceId) {
        Bitmap resBitmap = null;
        try {
            Options opts = new Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resourceId, opts);
            opts.inSampleSize = computeSampleSize(opts, -1, 800 * 480);
            opts.inJustDecodeBounds = false;
            resBitmap = BitmapFactory.decodeResource(res, resourceId, opts);
        } catch (OutOfMemoryError e) {
            Log.d("BitmapUtil", "[getScaleBitmap] out of memory");
            resBitmap = null;
        }
        return resBitmap;
    }

    /**
     * -1 disables either limit. lowerBound is the smallest factor that fits the pixel budget, and
     * upperBound is the largest that keeps the shorter side at or above minSideLength. Example:
     * 1600x1200 with budget 384000 gives ceil(sqrt(5)) = 3, and minSideLength -1 returns 3.
     */
    private static int computeInitialSampleSize(Options options,
            int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
                .ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
                Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        // When the two limits conflict, the pixel budget wins.
        if (upperBound < lowerBound) {
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Rounds up: to a power of two when the initial size is 8 or less, otherwise to a multiple of
     * 8. Examples: 3 becomes 4, 5 becomes 8, 10 becomes 16.
     */
    public static int computeSampleSize(Options options, int minSideLength,
            int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     *
     * @param bitmap
     * @param pixels
     * @return
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float pixels) {
        // A bitmap larger than the screen in either dimension is first zoomed to exactly screen
        // width by screen height, so its aspect ratio can change. It is then masked: an opaque
        // rounded rectangle is drawn, and SRC_IN keeps the image only inside it, leaving the
        // corners transparent.
        if (null == bitmap) {
            return null;
        }
        bitmap = checkBitmapValid(bitmap);
        if (null == bitmap) {
            return null;
        }

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Only this color's alpha matters: under SRC_IN the output takes the image's color
        // wherever the mask is opaque.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(),
                bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Returns the input when it fits within both limits. Otherwise it is zoomed to exactly those
     * limits, not proportionally.
     */
    private static Bitmap checkBitmapValid(Bitmap bitmap, int screenWidth,
            int screenHeight) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if ((w <= screenWidth) && (h <= screenHeight)) {
            return bitmap;
        }
        return zoomBitmap(bitmap, screenWidth, screenHeight);
    }

    /**
     * Same rule as the three-argument form, with the limits taken from AppUtil's screen size.
     */
    private static Bitmap checkBitmapValid(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int screenWidth = AppUtil.getScreenWidth();
        int screenHeight = AppUtil.getScreenHeight();
        if ((w <= screenWidth) && (h <= screenHeight)) {
            return src;
        }
        return zoomBitmap(src, screenWidth, screenHeight);
    }

    /**
     * 截取图片，宽和高大于等于目标值，截取中间部分
     *
     * @param bitmap
     * @param icon_size
     * @return
     */
    public static Bitmap imageCrop(Bitmap bitmap, int icon_size) {
        // Offsets center the square on the longer axis. Example: 400x300 with icon_size 300 gives
        // retX 50 and retY 0. icon_size must fit inside the bitmap from that offset, or
        // createBitmap throws.
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();
        Bitmap bmp = null;

        int retX = w > h ? (w - h) / 2 : 0;// 基于原图，取正方形左上角x坐标
        int retY = w > h ? 0 : (h - w) / 2;

        bmp = Bitmap.createBitmap(bitmap, retX, retY, icon_size, icon_size,
                null, false);

        return bmp;
    }

    /**
     * 图片幅宽设置
     *
     * @param src
     *            位图数据
     * @return 处理后的位图
     */
    private static Bitmap bitmapSizeSetting(Bitmap src) {
        // Picks a target box from thresholds in dp. Example at density 2, where min is 150, max
        // 240 and small 100: 100x300 zooms to 150x240; 200x210 zooms to 240x240 because d is 10;
        // 300x200 is center-cropped to 200x200 and zoomed to 240x150; 240x240 is returned as is.
        if (null == src) {
            return null;
        }
        int min = SCPSystemUtil.dip2px(Base.getContext(), 75);
        int max = SCPSystemUtil.dip2px(Base.getContext(), 120);
        int smallBitmap = SCPSystemUtil.dip2px(Base.getContext(), 50);
        // For a square, d keeps the value max. Note that d is compared to 50 raw pixels, not dp.
        int d = max;
        if (src.getWidth() > src.getHeight()) {
            d = src.getWidth() - src.getHeight();
        } else if (src.getHeight() > src.getWidth()) {
            d = src.getHeight() - src.getWidth();
        }
        // 幅宽小于min
        if (src.getWidth() < min) {
            if (src.getWidth() == src.getHeight()) {
                return zoomBitmap(src, smallBitmap, smallBitmap);
            } else if (src.getWidth() < src.getHeight()) {
                return zoomBitmap(src, min, max);
            } else {
                return zoomBitmap(src, max, min);
            }
        } else {
            // 高小于max
            if (src.getHeight() < max) {
                if (src.getWidth() == src.getHeight()) {
                    return zoomBitmap(src, smallBitmap, smallBitmap);
                } else if (src.getWidth() < src.getHeight()) {
                    if (d <= 50) {
                        return zoomBitmap(src, max, max);
                    } else {
                        return zoomBitmap(src, min, max);
                    }
                } else {
                    return zoomBitmap(imageCrop(src, src.getHeight()), max, min);
                }
                // 宽高都不小于对应阈值
            } else {
                if (src.getWidth() > max || src.getHeight() > max) {
                    // 等宽高的正方形
                    if (src.getWidth() == src.getHeight()) {
                        return zoomBitmap(src, max, max);
                    } else if (src.getWidth() < src.getHeight()) {
                        // 高宽差不超过50时使用max x max，否则min x max
                        if (d <= 50) {
                            return zoomBitmap(src, max, max);
                        } else {
                            return zoomBitmap(src, min, max);
                        }
                    } else {// 宽比高大，max x min
                        return zoomBitmap(src, max, min);
                    }
                }
                return src;
            }
        }
    }

    /**
     * 缩放图片到指定宽高
     *
     * @param bgimage
     *            目标图片
     * @param newWidth
     *            新的宽度
     * @param newHeight
     *            新的高度
     * @return
     */
    public static Bitmap zoomBitmap(Bitmap bgimage, int newWidth, int newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        // Scales each axis separately to the requested size. The result fills newWidth by
        // newHeight whether or not the aspect ratio matches.
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }

    /**
     * 限制最大宽高后生成圆角图片
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int leftTopX,
            int leftTopY, float pixels) {
        // leftTopX and leftTopY act only as the maximum width and height passed to
        // checkBitmapValid. The masking that follows is the same as in
        // getRoundedCornerBitmap(Bitmap, float).
        if (null == bitmap) {
            return null;
        }
        bitmap = checkBitmapValid(bitmap, leftTopX, leftTopY);
        if (null == bitmap) {
            return null;
        }

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(),
                bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Only the bounds are decoded. The integer division means the ratio must be at least 5.
     * Example: 100x500 returns true, 100x499 returns false. An unreadable file leaves width 0 and
     * returns false.
     */
    public static boolean isLongBigImage(String imagePath) {
        boolean result = false;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);
        int w = opts.outWidth;
        int h = opts.outHeight;
        // 单位为PX
        if ((w != 0) && (h / w >= 5)) {
            result = true;
        }
        return result;
    }

    /**
     * The output takes first's size. second is drawn over it at fromPoint, and any part outside
     * first's bounds is cut off.
     */
    public static Bitmap mixtureBitmap(Bitmap first, Bitmap second,
            PointF fromPoint) {
        if (first == null || second == null || fromPoint == null) {
            return null;
        }
        Bitmap newBitmap = Bitmap.createBitmap(first.getWidth(),
                first.getHeight(), Config.ARGB_8888);
        Canvas cv = new Canvas(newBitmap);
        cv.drawBitmap(first, 0, 0, null);
        cv.drawBitmap(second, fromPoint.x, fromPoint.y, null);
        cv.save();
        cv.restore();
        return newBitmap;
    }

    /**
     * width becomes the shorter side, and the source rect is a centered square of that side.
     * Example: 100x80 reads (10,0,90,80).
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap, boolean hasBoarder,
            int color) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int roundPx;
        if (width <= height) {
            roundPx = width;
        } else {
            roundPx = height;
            width = height;
        }

        int boarderWidth = 0;
        if (hasBoarder) {
            // A border is added only if it leaves room. The side must exceed twice the 1.5dp
            // border width, or boarderWidth stays 0.
            int out = (int) Device.dpToPixel(BOARDER_WIDTH);
            if (width > out * 2) {
                boarderWidth = out;
            }
        }
        // The clip canvas shrinks by the border on each side. The destination rect is shifted by
        // -boarderWidth, so the image is trimmed by that many pixels on every edge rather than
        // scaled.
        roundPx -= boarderWidth * 2;

        Bitmap output = Bitmap.createBitmap(roundPx, roundPx, Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);

        String keyStr = SSCORNER_C_4;
        int resId = CPResourceUtil.getDimenId(keyStr);
        int dimRes = 0;
        int dimen = 0;

        // The corner radius comes from the sscorner_c_4 dimension. Only when that resolves to 0 is
        // it half the side, which gives a circle; otherwise the result is a rounded square even in
        // circle mode.
        dimRes = Base.getContext().getResources()
                .getDimensionPixelSize(resId);
        if (dimRes == 0.0f) {
            dimen = roundPx / 2;
        } else {
            dimen = Base.getContext().getResources()
                    .getDimensionPixelSize(resId);
        }
        final float roundPx1 = dimen;

        final RectF rectF = new RectF(0, 0, roundPx, roundPx);

        canvas.drawRoundRect(rectF, roundPx1, roundPx1, paint);

        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        canvas.drawBitmap(bitmap,
                new Rect((bitmap.getWidth() - width) / 2,
                        (bitmap.getHeight() - width) / 2,
                        (bitmap.getWidth() + width) / 2,
                        (bitmap.getHeight() + width) / 2),
                new Rect(-boarderWidth, -boarderWidth, width - boarderWidth,
                        width - boarderWidth), paint);
        // With a border, the trimmed image is placed back on a circle of the full side in the
        // given color, for example 74px inside 80px.
        if (hasBoarder) {
            bitmap = getBoarderBitmap(output, boarderWidth, width, color);
            return bitmap;
        } else {
            return output;
        }
    }

    /**
     * 组合bitmap
     *
     * @param list
     * @param bitmaps
     * @return
     */
    public static Bitmap getCombineBitmaps(List<MyBitmapEntity> list,
            Bitmap... bitmaps) {
        // Bitmap i is drawn at the offset of list entry i on a fixed 115px canvas. bitmaps must
        // hold at least list.size() items, and they are not resized. Each step allocates a new
        // canvas bitmap through mixtureBitmap.
        Bitmap small = null;
        int length = 115;

        Bitmap combine = Bitmap.createBitmap(length, length, Config.ARGB_8888);
        String isIconModelCircle = SCPSystemUtil
                .getProductConfig("App_Icon_Model");
        
        for (int i = 0; i < list.size(); i++) {
            small = bitmaps[i];
            combine = mixtureBitmap(combine, small, new PointF(list.get(i).x,
                    list.get(i).y));
        }

        // In circle mode the collage is clipped to a circle of radius (115 - 10) / 2 = 52.5 around
        // the center, and then a white 15px-radius disc is painted at the center.
        if ("1".equals(isIconModelCircle)) {
            Bitmap result = Bitmap.createBitmap(combine.getWidth(),
                    combine.getHeight(), Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            final RectF rectF = new RectF(0, 0, result.getWidth(),
                    result.getWidth());
            float diam = result.getWidth();
            float radius = (diam - 10) / 2;
            canvas.drawCircle(diam / 2, diam / 2, radius, paint);

            paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
            canvas.drawBitmap(combine, null, rectF, paint);

            Paint bPaint = new Paint();
            bPaint.setColor(Color.WHITE);
            bPaint.setDither(true);
            bPaint.setAntiAlias(true);
            bPaint.setStyle(Style.FILL);
            canvas.drawCircle(result.getWidth() / 2, result.getHeight() / 2,
                    15.0F, bPaint);
            return result;
        }
        return combine;
    }

    /**
     *
     * @param context
     * @param length
     *            配置项的键，每项为 x,y,width,height
     * @return
     */
    public static List<MyBitmapEntity> getBitmapEntitys(Context context,
            int length) {
        // The property named by the decimal form of length holds semicolon-separated
        // "x,y,width,height" groups. Example: "0,0,57,57;58,0,57,57" yields two entities. Each
        // group needs four numeric fields, or parsing throws.
        List<MyBitmapEntity> list = new LinkedList<ImageUtil.MyBitmapEntity>();
        String productAppIcon = SCPSystemUtil.getProductConfig("App_Icon_Model");
        String param = "";
        // The raw file read depends on the same App_Icon_Model value as isIconModelCircle, but
        // here it is read fresh on every call.
        if ("1".equals(productAppIcon)) {
            param = PropertiesUtil.readData(context, String.valueOf(length),
                    CPResourceUtil.getRawId(AVATARDATA));
        } else {
            param = PropertiesUtil.readData(context, String.valueOf(length),
                    CPResourceUtil.getRawId(DATA));
        }
        String[] ps = param.split(";");

        for (String s : ps) {
            MyBitmapEntity myBitmap = null;
            String ps1[] = s.split(",");
            for (int i = 0; i < ps1.length; i++) {
                myBitmap = new MyBitmapEntity();
                myBitmap.x = Float.valueOf(ps1[0]);
                myBitmap.y = Float.valueOf(ps1[1]);
                myBitmap.width = Float.valueOf(ps1[2]);
                myBitmap.height = Float.valueOf(ps1[3]);
            }
            list.add(myBitmap);
        }
        return list;
    }

    /**
     * 临时参数
     */
    public static class MyBitmapEntity {
        /**
         * Offsets read directly by getCombineBitmaps; width and height are parsed but not used
         * when compositing.
         */
        float x;
        float y;
        public float width;
        public float height;
        /**
         * Static, so one value is shared by every instance; it appears only in toString here.
         */
        static int devide = 1;
        int index = -1;

        @Override
        public String toString() {
            return "MyBitmap [x=" + x + ", y=" + y + ", width=" + width
                    + ", height=" + height + ", devide=" + devide + ", index="
                    + index + "]";
        }
    }

    /**
     *
     * @param bitmap
     * @param degrees
     *            旋转角度
     * @return
     */
    public static Bitmap getRotateBitmap(Bitmap bitmap, float degrees) {
        // Rotation about the origin, with createBitmap sizing the result to the rotated bounds.
        // Example: 100x50 turned 90 degrees gives 50x100. Filtering is off.
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, false);
    }

    /**
     * Returns false only when the first eight bytes match the fixed header table and then a chunk
     * check fails or an exception occurs. A missing file, a file shorter than eight bytes, or a
     * header mismatch all return true.
     */
    public static boolean checkPng(File file) {

        if ((null == file) || !file.exists()) {
            return true;
        }

        boolean valid = true;

        try {
            FileInputStream fin = new FileInputStream(file);
            byte[] buf = new byte[8];

            byte[] rightHeader = new byte[] { (byte) 0x89, (byte) 0x50,
                    (byte) 0x4E, (byte) 0x47, (byte) 0x0D, (byte) 0x0A,
                    (byte) 0x1A, (byte) 0x0A };
            int len = fin.read(buf);
            if (len == 8) {
                for (int i = 0; i < len; ++i) {
                    if (buf[i] != rightHeader[i]) {
                        return true;
                    }
                }
                int ret = checkChunk(fin);
                fin.close();
                if (ret < 0) {
                    valid = false;
                }
            }
        } catch (Exception e) {
            PLog.e(TAG, e.getMessage());
            int ret = -1;
            if (ret < 0) {
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Each chunk is a 4-byte big-endian length and a 4-byte type, followed by the data and a
     * 4-byte CRC32 over type plus data. The method recurses once per chunk, stopping with 0 at a
     * zero-length chunk and with -1 on any short read, bad length or CRC mismatch.
     */
    private static int checkChunk(FileInputStream fin) {

        byte[] buf = new byte[8];
        try {
            int len = fin.read(buf);
            if (len != 8) {
                PLog.e(TAG, "header len error");
                return -1;
            }
            // A first byte of 0x80 or more makes byte4ToInt overflow to a negative value, which
            // the dataLen < 0 test rejects.
            int dataLen = byte4ToInt(buf, 0);

            if (dataLen == 0) {
                return 0;
            }

            // Rejects lengths longer than the bytes left in the file before allocating the buffer.
            long remaining = fin.getChannel().size()
                    - fin.getChannel().position();
            if ((dataLen < 0) || (dataLen > remaining)) {
                PLog.e(TAG, "chunk len error");
                return -1;
            }

            byte[] dataBuf = new byte[dataLen];
            len = fin.read(dataBuf);
            if (len != dataLen) {
                PLog.e(TAG, "chunk len error");
                return -1;
            }
            byte[] checkBuf = new byte[4];
            len = fin.read(checkBuf);
            if (len != 4) {
                PLog.e(TAG, "crc len error");
                return -1;
            }

            byte[] target = new byte[4];
            CRC32 crc = null;
            // The type bytes are always four and dataBuf is non-empty at this point, so getCrc32
            // returns null only if it is handed no bytes.
            crc = getCrc32(crc, new byte[] { buf[4], buf[5], buf[6], buf[7] });
            crc = getCrc32(crc, dataBuf);

            if (null == crc) {
                PLog.e(TAG, "getCrc error");
                return -1;
            } else {
                target = longToBytes(crc.getValue());
            }

            for (int i = 0; i < 4; i++) {
                if (checkBuf[i] != target[i]) {
                    PLog.e(TAG, "crc cal error");
                    return -1;
                }
            }
        } catch (Exception e) {
            PLog.e(TAG, e.getMessage());
            return -1;
        }
        // 继续检查下一个块
        return checkChunk(fin);
    }

    /**
     * Emits the low 32 bits most significant first, matching the byte order of the stored CRC. A
     * CRC32 value always fits in those 32 bits.
     */
    private static byte[] longToBytes(long n) {
        byte[] b = new byte[4];
        b[0] = (byte) ((n >> 24) & 0xff);
        b[1] = (byte) ((n >> 16) & 0xff);
        b[2] = (byte) ((n >> 8) & 0xff);
        b[3] = (byte) (n & 0xff);
        return b;
    }

    /**
     * Reads four bytes as an unsigned big-endian int, lifting negative bytes by 256 (-1 becomes
     * 255). Example: {0,0,1,2} gives 258. A null array or out-of-range offset returns 0.
     */
    private static int byte4ToInt(byte[] b, int offset) {
        if ((null == b) || (offset < 0) || (b.length < (offset + 4))) {
            return 0;
        }
        int[] bytes = new int[4];
        for (int i = 0; i < 4; ++i) {
            int idx = offset + i;
            bytes[i] = (b[idx] >= 0) ? b[idx] : (b[idx] + 256);
        }
        int targetInt = bytes[0] * 16777216 + bytes[1] * 65536 + bytes[2] * 256
                + bytes[3];
        return targetInt;
    }

    /**
     * Creates the CRC on first use, so calls can be chained over several arrays. A null or empty
     * src returns null and drops any CRC passed in.
     */
    private static CRC32 getCrc32(CRC32 checkCrc32, byte[] src) {

        if ((null == src) || (0 == src.length)) {
            return null;
        }

        if (null == checkCrc32) {
            checkCrc32 = new CRC32();
        }
        checkCrc32.update(src);

        return checkCrc32;
    }

    /**
     * Encodes as JPEG at quality 100, so transparency is lost. Base64.DEFAULT inserts line breaks.
     * A null bitmap returns null.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes,
                        Base64.DEFAULT);
            }
        } catch (IOException e) {
            PLog.e(TAG, e.toString());
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                PLog.e(TAG, e.toString());
            }
        }
        return result;
    }

    public static Bitmap decodeBase64ToBitmap(String base64String) {
        if (TextUtils.isEmpty(base64String)) {
            return null;
        }
        // Drops everything up to the first comma, such as a "data:image/png;base64," prefix. A
        // comma at index 0 is left in place.
        int startIndex = base64String.indexOf(",");
        if (startIndex > 0) {
            base64String = base64String.substring(startIndex + 1);
        }
        byte[] bitmapArray = Base64.decode(base64String, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitmapArray, 0,
                bitmapArray.length);
    }

    /**
     * 按宽度压缩图片
     *
     * @param path
     * @return
     */
    public static Bitmap getBitmapByWidth(String path, int width, int hight,
            int loop) {
        // inSampleSize is the truncated width ratio. Example: 1000px wide with width 300 gives
        // 3.33, which becomes 3. Images no wider than width decode at full size. Any Throwable,
        // including out-of-memory, returns null.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            Options options = new Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            if (options.outWidth > width) {
                // 计算宽度压缩比例
                double widthRatio = (double) options.outWidth / (double) width;
                // 设置压缩的比例
                options.inSampleSize = (int) widthRatio;
                options.outWidth = width;
                options.outHeight = options.outHeight / (int) widthRatio;
            }
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            return BitmapFactory.decodeFile(path, options);
        } catch (Throwable e) {
            PLog.e(TAG, e.toString());
            return null;
        }
    }
    
    /**
     * The key must match the one used when caching. For example, the six-argument
     * getContactThumail stores under "path_rect_false", while the three-argument form stores under
     * the bare path.
     */
    public static void clearBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        MemoryCache.getInstance().clearBimap(key);
    }
}

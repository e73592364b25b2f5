/*
 * Rounds the chosen corners of an image inside a Glide load. Glide calls transform with the size
 * it wants; the bitmap is center-cropped to that size, then painted through a rounded-rectangle
 * path into a transparent pooled bitmap, so pixels outside the path stay clear. The radius and the
 * four corner flags are shared by transform and key(). key() feeds Glide's disk cache key and also
 * decides equals and hashCode, so setNeedCorner must be called before the transformation is handed
 * to a load.
 */
package com.melmetec.baseui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide变换：按目标大小居中裁剪后，只把指定的角裁成圆角
 */
public class RoundedCornersTransform extends BitmapTransformation {

    /**
     * Radius in pixels for every corner whose flag is on; a corner whose flag is off gets radius 0
     * and stays square.
     */
    private final float mRadius;
    private boolean mLeftTop = true;
    private boolean mRightTop = true;
    private boolean mLeftBottom = true;
    private boolean mRightBottom = true;

    /**
     * @param radius 圆角半径（像素）
     */
    public RoundedCornersTransform(Context context, float radius) {
        mRadius = radius;
    }

    /**
     * 设置哪些角为圆角
     */
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        mLeftTop = leftTop;
        mRightTop = rightTop;
        mLeftBottom = leftBottom;
        mRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The crop comes first, so the rounded path is laid over the final output size and the
        // corner radius is not scaled along with the source image.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // The result is filled only where the path reaches, so it needs an alpha channel:
        // setHasAlpha keeps the area outside the rounded corners transparent rather than black.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With no local matrix on the shader, each source pixel lands at the same canvas
        // coordinate. CLAMP only matters at the edges, and the path decides what is painted.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float lt = mLeftTop ? mRadius : 0;
        float rt = mRightTop ? mRadius : 0;
        float lb = mLeftBottom ? mRadius : 0;
        float rb = mRightBottom ? mRadius : 0;
        Path path = new Path();
        // addRoundRect reads the radii as x,y pairs in the order top-left, top-right,
        // bottom-right, bottom-left, which is why rb comes before lb. Example: radius 20 with only
        // the top corners on gives {20,20,20,20,0,0,0,0}.
        path.addRoundRect(new RectF(0, 0, width, height),
                new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return result;
    }

    /**
     * Holds every field that changes the output. Radius 8 with only the top corners on gives the
     * class name followed by "8.0truetruefalsefalse". Two instances with the same settings are
     * therefore equal and share cache entries, and instances that differ in any setting do not.
     */
    private String key() {
        return RoundedCornersTransform.class.getName() + mRadius + mLeftTop + mRightTop
                + mLeftBottom + mRightBottom;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && key().equals(((RoundedCornersTransform) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}

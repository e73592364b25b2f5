/*
 * Glide bitmap transformation that redraws the source at its own size with rounded corners, the
 * radius given in dp and turned into pixels with the system display density.
 */
package com.melmetec.baseui.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * @ClassName: GlideRoundTransform
 * @Description: 圆角
 */

public class GlideRoundTransform extends BitmapTransformation {
    /**
     * Per instance, so each transform keeps the radius it was created with.
     */
    private float radius = 0f;

    public GlideRoundTransform(Context context) {
        // Defaults to a 4 dp radius.
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        // The radius comes from the system density, not from the context; density 3.0 and 4 dp
        // give 12 px.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
                               int outHeight) {
        // The requested output size is ignored; the result always matches the source size.
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // Reuses a same-size ARGB_8888 bitmap from Glide's pool when one is available and
        // otherwise allocates a new one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP draws source pixels at their own positions; the rounded rect covers the full
        // bitmap, so only the corner areas fall outside the drawn shape.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The radius is part of the disk cache key, so transforms with different radii cache
        // separately.
        messageDigest.update((getClass().getName() + radius).getBytes(CHARSET));
    }

    /**
     * Rounds the radius, so 12.4 px and 12.0 px both give the same id ending in 12.
     */
    public String getId() {
        return GlideRoundTransform.class.getName() + Math.round(radius);
    }
}

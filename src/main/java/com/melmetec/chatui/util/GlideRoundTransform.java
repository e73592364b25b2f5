/*
 * Glide transformation that rounds the corners of an image at its own size, without cropping or
 * scaling to the requested output size. The radius is dp times the system density, 4 dp by
 * default. Both the disk cache key and getId include the radius, so different radii are cached
 * apart.
 */
package com.melmetec.chatui.util;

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

public class GlideRoundTransform extends BitmapTransformation {

    private float radius;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        super();

        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }



    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key text is the class name plus the radius: 4 dp at density 3.0 gives the class name
        // followed by "12.0".
        messageDigest.update((getClass().getName() + radius).getBytes(CHARSET));
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        return roundCrop(pool, toTransform);
    }

    public String getId() {
        // The radius is rounded here, so 12.0 gives a suffix of 12.
        return GlideRoundTransform.class.getName() + Math.round(radius);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // The shader clamps at the source edges and the rect covers the whole bitmap, so only the
        // corners become transparent.
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return bitmap;
    }
}

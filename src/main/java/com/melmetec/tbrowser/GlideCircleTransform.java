/*
 * Glide transformation that makes a round bitmap through ImageUtil.toRoundBitmap. It ignores the
 * pool and the requested output size, and writes a fixed ID into the disk cache key so cached
 * results of this transform stay apart.
 */
package com.melmetec.tbrowser;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.melmetec.tchat.util.ImageUtil;

import java.security.MessageDigest;

public class GlideCircleTransform extends BitmapTransformation {
    private static final String ID = "com.melmetec.tbrowser.GlideCircleTransform";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    private  Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        return ImageUtil.toRoundBitmap(source);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Only the constant ID goes into the key, so every instance of this transform produces the
        // same cache key.
        messageDigest.update(ID_BYTES);
    }
}

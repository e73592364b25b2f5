/*
 * Glide bitmap transformation that turns the loaded image into a circle by delegating to
 * ImageUtil.toRoundBitmap.
 */
package com.melmetec.mpaasbrowser;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.melmetec.tchat.util.ImageUtil;

import java.security.MessageDigest;

/**
 * 使用Glide将图片裁剪为圆形
 */
public class GlideCircleTransform extends  BitmapTransformation {
    private static final String ID = "com.melmetec.mpaasbrowser.GlideCircleTransform";
    /**
     * CHARSET comes from Glide's Key interface. These bytes feed the disk cache key, so cached
     * results of this transformation are stored apart from untransformed images.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        return ImageUtil.toRoundBitmap(source);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }


}

/*
 * Glide transformation that center-crops an image to the requested size, then paints it into a new
 * bitmap of that size with rounded corners. When built with a stroke colour, it also draws a
 * rounded border on the outer edge. The corner radius is dp times the system display density;
 * transform does the crop and roundCrop the drawing.
 */
package com.melmetec.chatui.util;

import android.content.Context;
import android.content.res.Resources;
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

import java.security.MessageDigest;

public class GlideRoundRectTransform extends BitmapTransformation{

    private float radius = 0f;
    private Paint mBorderPaint;
    private float mBorderWidth;//外框宽度
    /** 图片来源头像 */
    public static final  int IMG_FROM = 1;
    public static final int IMG_TO = 0;
    private int mFlag = -1;
    public void setFlag(int flag){
        mFlag = flag;
    }

    /**
     * Leaves radius at 0 and no border paint, so images come out cropped with square corners and
     * no border.
     */
    public GlideRoundRectTransform(Context context) {

    }

    public GlideRoundRectTransform(Context context, int dp,int strokeColor) {
        super();
        // Radius in pixels: 8 dp at density 2.0 gives 16.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);//防抖动
        mBorderPaint.setAntiAlias(true);//抗锯齿
        mBorderPaint.setColor(strokeColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    public String getId() {
        return GlideRoundRectTransform.class.getName();
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // A pooled bitmap of the same size is reused when Glide has one; otherwise a new ARGB_8888
        // bitmap is made.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Path path = new Path();
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        //绘制四角图形背景
        RectF rect = new RectF(1,1,source.getWidth()-1,source.getHeight()-1);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (mBorderPaint != null) {//绘制边框
            rect.left = 0;
            rect.right = source.getWidth();
            rect.top = 0;
            rect.bottom = source.getHeight();
            // The border uses the full bitmap bounds, and its radius is reduced by half the stroke
            // width because a stroke is centred on its path.
            float realR = radius - mBorderWidth / 2;
            canvas.drawRoundRect(rect, realR, realR, mBorderPaint);
        }
        return bitmap;
    }

    private float[]  getRaddi(int flag,float radius){
        if(flag == IMG_TO){
            return new float[]{radius,radius,0,0,radius,radius,radius,radius};
        }else if(flag == IMG_FROM){
            return new float[]{0,0,radius,radius,radius,radius,radius,radius};
        }else{
            return new float[]{radius,radius,radius,radius,radius,radius,radius,radius};
        }
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}

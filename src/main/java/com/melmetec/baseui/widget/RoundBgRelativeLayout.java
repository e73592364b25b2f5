/*
 * A RelativeLayout that keeps a background bitmap and can cut any bitmap into a bubble: a
 * rectangle with 8 dp corners, except a 2 dp corner at top left or top right depending on type.
 * bubblePath builds that outline and is shared with RoundBgImage. createRoundImage fills the
 * outline with a source bitmap through a shader. This class never draws mBitmap itself; subclasses
 * do so in onDraw.
 */
package com.melmetec.baseui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 以图片为背景的气泡布局：背景图裁成气泡形状（四角圆角，靠近发送方一侧的上角较尖）。
 * 子类在onDraw中按自己的方向绘制mBitmap。
 */
public class RoundBgRelativeLayout extends RelativeLayout {

    /** 上左角尖（气泡朝左） */
    public static final int TYPE_LEFT = 0;
    /** 上右角尖（气泡朝右） */
    public static final int TYPE_RIGHT = 1;

    private static final float RADIUS_DP = 8;
    private static final float SHARP_RADIUS_DP = 2;

    protected Bitmap mBitmap;

    public RoundBgRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundBgRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundBgRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A ViewGroup skips onDraw by default; clearing this flag lets a subclass's onDraw run.
        setWillNotDraw(false);
    }

    /**
     * 设置背景图
     */
    public void setBGResource(int resId) {
        // Decodes again on every call and redraws with the new bitmap.
        mBitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    /**
     * 把图片裁成w x h的气泡形状
     *
     * @param type TYPE_LEFT / TYPE_RIGHT
     */
    protected Bitmap createRoundImage(Bitmap source, int w, int h, int type) {
        Bitmap target = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP repeats the edge pixels wherever the target is larger than the source. The
        // right-facing subclass passes a source already scaled to w x h, so it maps one to one.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawPath(bubblePath(getResources().getDisplayMetrics().density, w, h, type), paint);
        return target;
    }

    static Path bubblePath(float density, float w, float h, int type) {
        float r = RADIUS_DP * density;
        float sharp = SHARP_RADIUS_DP * density;
        // Example at density 2: r is 16 pixels and sharp is 4. TYPE_LEFT gives 4 at top left and
        // 16 elsewhere; any other value, such as -1, leaves all corners at 16.
        float topLeft = type == TYPE_LEFT ? sharp : r;
        float topRight = type == TYPE_RIGHT ? sharp : r;
        Path path = new Path();
        // The radii array holds x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left.
        path.addRoundRect(new RectF(0, 0, w, h),
                new float[]{topLeft, topLeft, topRight, topRight, r, r, r, r}, Path.Direction.CW);
        return path;
    }
}

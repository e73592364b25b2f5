/*
 * Draws a filled triangle 14 dp wide and 10 dp tall, pointing up, with its base along the bottom
 * edge. The size is fixed at construction and always reported by onMeasure. The colour starts at a
 * default and can be changed through setColor; ArrowBanner rotates the view 180 degrees to point
 * it down.
 */
package com.melmetec.admediaui.ad.arrow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.melmetec.tchat.util.DensityUtil;

/**
 * 三角形 view
 */
public class ArrowView extends View {
    private int mWidth = 0;
    private int mHeight = 0;
    private Paint paint;
    private Path path;
    private Context mContext;

    public ArrowView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public void setColor(int color) {
        // invalidate is needed so that the new colour shows on the next draw.
        paint.setColor(color);
        invalidate();
    }

    public ArrowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // At 3x density this gives 42 by 30 px, so the apex is at (21, 0).
        mWidth = DensityUtil.dip2px(getContext(), 14);
        mHeight = DensityUtil.dip2px(getContext(), 10);

        //设置画笔相关属性
        paint = new Paint();
        paint.setColor(Color.parseColor("#FFECCD"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        //创建三角形，一条边为View 的宽度
        path = new Path();
        //三个顶点分别为(0,mHeight),(mWidth,mHeight),(mWidth / 2, 0)
        path.moveTo(0, mHeight);
        path.lineTo(mWidth, mHeight);
        path.lineTo(mWidth / 2, 0);
        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //设置宽高
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // It replaces whatever super measured, so the parent's size constraints have no effect on
        // this view.
        setMeasuredDimension(mWidth, mHeight);
    }

    public void setAnchor(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Translation is relative to the view's laid-out position, so this matches the anchor's
        // window location only when that position is the window origin.
        this.setTranslationX(location[0]);
        this.setTranslationY(location[1]);
    }
}

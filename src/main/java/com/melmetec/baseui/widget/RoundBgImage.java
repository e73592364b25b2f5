/*
 * Clips the ImageView's normal drawing to the outline built by RoundBgRelativeLayout.bubblePath.
 * By default all corners are round; after setLeftRadius or setRightRadius the top-left or
 * top-right corner is sharper. The path is rebuilt from the current size and density on each draw.
 */
package com.melmetec.baseui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 裁成气泡形状的图片：四角圆角，可让左上或右上角较尖，像一个朝左/朝右的消息气泡
 */
public class RoundBgImage extends ImageView {

    /** -1 四角都圆 */
    private int mType = -1;
    private final Path mClipPath = new Path();

    public RoundBgImage(Context context) {
        this(context, null);
    }

    public RoundBgImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundBgImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 四角都是圆角
     */
    public void resetRadius() {
        mType = -1;
        invalidate();
    }

    /**
     * 朝左的气泡（左上角尖）
     */
    public void setLeftRadius() {
        mType = RoundBgRelativeLayout.TYPE_LEFT;
        invalidate();
    }

    /**
     * 朝右的气泡（右上角尖）
     */
    public void setRightRadius() {
        mType = RoundBgRelativeLayout.TYPE_RIGHT;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Type -1 matches neither bubble type, so bubblePath gives four equal 8 dp corners.
        mClipPath.set(RoundBgRelativeLayout.bubblePath(getResources().getDisplayMetrics().density,
                getWidth(), getHeight(), mType));
        // save and restore limit the clip to this image's own drawing, so drawing after it is not
        // clipped.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}

/*
 * Insets its children by the shadow width and paints a white rounded card with a drop shadow
 * inside that band. The constructor converts the dp defaults to pixels and sets the padding.
 * Changing the shadow width resets the padding, while changing the corner or color only redraws.
 * dispatchDraw paints the card first and then lets the children draw on top.
 */
package com.melmetec.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带阴影的圆角卡片容器：内容四周留出阴影宽度，在其中绘制白色圆角底和阴影
 */
public class ShadowLayout extends FrameLayout {

    private static final int DEFAULT_SHADOW_COLOR = 0x2A000000;
    private static final int DEFAULT_CORNER_DP = 6;
    private static final int DEFAULT_SHADOW_DP = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mCornerRadius;
    private float mShadowLimit;
    private int mShadowColor = DEFAULT_SHADOW_COLOR;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mCornerRadius = DEFAULT_CORNER_DP * density;
        mShadowLimit = DEFAULT_SHADOW_DP * density;
        // 阴影层只在软件绘制时生效
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        applyPadding();
    }

    private void applyPadding() {
        // Padding is truncated to whole pixels. For example, 5dp at density 2.75 is 13.75, which
        // gives 13px of padding while the card rect still uses 13.75.
        int padding = (int) mShadowLimit;
        setPadding(padding, padding, padding, padding);
    }

    public void setmCornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        invalidate();
    }

    public void setmShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
        invalidate();
    }

    /**
     * 阴影宽度，0为不显示阴影
     */
    public void setmShadowLimit(float shadowLimit) {
        mShadowLimit = shadowLimit;
        applyPadding();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The card spans the view minus the shadow width on every side. For example, a 200x100
        // view with a 10px limit gives the rect (10,10)-(190,90).
        mRect.set(mShadowLimit, mShadowLimit, getWidth() - mShadowLimit, getHeight() - mShadowLimit);
        // When the view is too small for the inset, the card is skipped but the children are still
        // drawn.
        if (mRect.width() > 0 && mRect.height() > 0) {
            mPaint.setColor(Color.WHITE);
            if (mShadowLimit > 0 && Color.alpha(mShadowColor) > 0) {
                // The blur radius is half the shadow width and the shadow is shifted down by a
                // quarter of it. For example, a 10px width gives blur 5 and dy 2.5.
                mPaint.setShadowLayer(mShadowLimit / 2, 0, mShadowLimit / 4, mShadowColor);
            } else {
                // The paint is reused across draws, so it would keep an earlier shadow unless
                // cleared here.
                mPaint.clearShadowLayer();
            }
            canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
        }
        super.dispatchDraw(canvas);
    }
}

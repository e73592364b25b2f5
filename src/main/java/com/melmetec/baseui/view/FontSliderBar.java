/*
 * A font-size picker drawn by hand: a horizontal bar with evenly spaced ticks, a small and a large
 * "A" above its two ends, and a round thumb. The setters only store values, and applay re-measures
 * and redraws. Layout is computed from the padding, thumb radius, tick height and text size
 * through barLeft/barRight/barY/tickX, which onMeasure, onDraw and touch handling all share. While
 * dragging, mThumbX holds a free x position; on release it snaps to the nearest tick, optionally
 * animated, and the listener hears about it only when the index changes.
 */
package com.melmetec.baseui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字号滑块：一条横线上均匀分布若干刻度，圆形滑块可拖动，松手后停在最近的刻度上并回调刻度序号。
 * 横线两端各留出滑块半径，第一个刻度在左内边距+半径处。
 */
public class FontSliderBar extends View {

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Number of ticks; setTickCount keeps it at least 2 so tickX never divides by zero.
     */
    private int mTickCount = 5;
    private float mTickHeight = 24f;
    private int mBarColor = Color.LTGRAY;
    private float mBarWidth = 3f;
    private int mTextPadding = 20;
    private float mThumbRadius = 30f;
    private int mThumbColorNormal = Color.WHITE;
    private int mThumbColorPressed = Color.WHITE;
    private boolean mAnimation = true;
    /**
     * Selected tick, from 0 to mTickCount − 1.
     */
    private int mThumbIndex = 0;

    /** 拖动中滑块圆心的x，未拖动时为-1 */
    private float mThumbX = -1;
    private boolean mPressed;
    private ValueAnimator mAnimator;
    private OnSliderBarChangeListener mListener;

    public FontSliderBar(Context context) {
        this(context, null);
    }

    public FontSliderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(20);
    }

    public FontSliderBar setTickCount(int tickCount) {
        mTickCount = Math.max(2, tickCount);
        return this;
    }

    public FontSliderBar setTickHeight(float tickHeight) {
        mTickHeight = tickHeight;
        return this;
    }

    public FontSliderBar setBarColor(int barColor) {
        mBarColor = barColor;
        return this;
    }

    /**
     * 刻度上方"A"字样的颜色，两端的字分别为最小和最大字号
     */
    public FontSliderBar setTextColor(int textColor) {
        mTextPaint.setColor(textColor);
        return this;
    }

    public FontSliderBar setTextPadding(int textPadding) {
        mTextPadding = textPadding;
        return this;
    }

    public FontSliderBar setTextSize(int textSize) {
        mTextPaint.setTextSize(textSize);
        return this;
    }

    public FontSliderBar setThumbRadius(float thumbRadius) {
        mThumbRadius = thumbRadius;
        return this;
    }

    public FontSliderBar setThumbColorNormal(int color) {
        mThumbColorNormal = color;
        return this;
    }

    public FontSliderBar setThumbColorPressed(int color) {
        mThumbColorPressed = color;
        return this;
    }

    /**
     * 松手后滑块是否以动画移到刻度上
     */
    public FontSliderBar withAnimation(boolean animation) {
        mAnimation = animation;
        return this;
    }

    public FontSliderBar setThumbIndex(int index) {
        // The index is clamped with the tick count at the time of the call, so setTickCount should
        // come first. Resetting mThumbX makes onDraw place the thumb on the tick and not at an old
        // drag position.
        mThumbIndex = Math.max(0, Math.min(mTickCount - 1, index));
        mThumbX = -1;
        return this;
    }

    /**
     * 设置完成后重新测量和绘制
     */
    public void applay() {
        requestLayout();
        invalidate();
    }

    public void setOnSliderBarChangeListener(OnSliderBarChangeListener listener) {
        mListener = listener;
    }

    private float barLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    private float tickX(int index) {
        // Ticks split the bar evenly. With barLeft 30, barRight 430 and 5 ticks, index 2 lands at
        // 30 + 400*2/4 = 230.
        return barLeft() + (barRight() - barLeft()) * index / (mTickCount - 1);
    }

    private float barY() {
        // Leaves room for the text line and the padding above the bar, plus whichever is larger of
        // the thumb radius and half a tick, so neither pokes into the text.
        return getPaddingTop() + mTextPaint.getTextSize() + mTextPadding + Math.max(mThumbRadius, mTickHeight / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The same half-extent is added below the bar so the thumb and ticks fit. The width is
        // taken from the parent's spec.
        int height = (int) (barY() + Math.max(mThumbRadius, mTickHeight / 2)) + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = barY();
        mBarPaint.setColor(mBarColor);
        mBarPaint.setStrokeWidth(mBarWidth);
        canvas.drawLine(barLeft(), y, barRight(), y, mBarPaint);
        for (int i = 0; i < mTickCount; i++) {
            float x = tickX(i);
            canvas.drawLine(x, y - mTickHeight / 2, x, y + mTickHeight / 2, mBarPaint);
        }
        float textY = y - Math.max(mThumbRadius, mTickHeight / 2) - mTextPadding;
        float textSize = mTextPaint.getTextSize();
        // The end labels are drawn at 0.8x and 1.4x of the text size, and the size is put back
        // afterwards, because barY and onMeasure read the paint's text size.
        mTextPaint.setTextSize(textSize * 0.8f);
        canvas.drawText("A", tickX(0), textY, mTextPaint);
        mTextPaint.setTextSize(textSize * 1.4f);
        canvas.drawText("A", tickX(mTickCount - 1), textY, mTextPaint);
        mTextPaint.setTextSize(textSize);

        // A non-negative mThumbX means a drag or snap animation is under way; otherwise the thumb
        // sits on the selected tick.
        float thumbX = mThumbX >= 0 ? mThumbX : tickX(mThumbIndex);
        mThumbPaint.setColor(mPressed ? mThumbColorPressed : mThumbColorNormal);
        mThumbPaint.setShadowLayer(mThumbRadius / 6, 0, 0, Color.argb(0x40, 0, 0, 0));
        canvas.drawCircle(thumbX, y, mThumbRadius, mThumbPaint);
    }

    private int nearestIndex(float x) {
        float step = (barRight() - barLeft()) / (mTickCount - 1);
        // Rounds to the nearest tick. With a step of 100 and barLeft 30, x = 190 gives 1.6, which
        // rounds to 2; results are clamped to the valid range.
        int index = Math.round((x - barLeft()) / step);
        return Math.max(0, Math.min(mTickCount - 1, index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // x is clamped to the bar's ends, so the thumb cannot be dragged past the first or last
        // tick.
        float x = Math.max(barLeft(), Math.min(barRight(), event.getX()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels a snap animation still running so it cannot overwrite mThumbX while the
                // user drags again.
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                mPressed = true;
                // Keeps a scrolling parent from taking over the gesture once the drag has begun.
                getParent().requestDisallowInterceptTouchEvent(true);
                mThumbX = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                mThumbX = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPressed = false;
                int index = nearestIndex(x);
                moveThumbTo(index);
                // Releasing on the same tick snaps the thumb back but does not notify the
                // listener; a cancel snaps just like a release.
                if (index != mThumbIndex) {
                    mThumbIndex = index;
                    if (mListener != null) {
                        mListener.onIndexChanged(this, index);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void moveThumbTo(int index) {
        float target = tickX(index);
        // Without animation, or with no drag position to start from, clearing mThumbX makes onDraw
        // jump straight to the tick.
        if (!mAnimation || mThumbX < 0) {
            mThumbX = -1;
            invalidate();
            return;
        }
        // Animates mThumbX from the release point to the tick over 150 ms. mThumbX ends at the
        // tick's x value and is not reset to −1.
        mAnimator = ValueAnimator.ofFloat(mThumbX, target);
        mAnimator.setDuration(150);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mThumbX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public interface OnSliderBarChangeListener {
        void onIndexChanged(FontSliderBar sliderBar, int index);
    }
}

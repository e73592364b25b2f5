/*
 * Draws a background ring and a coloured arc clockwise from the top covering the progress share of
 * 100. It can also draw the percentage as text in the centre. setProgress clamps its input and
 * posts a redraw; the colour and text-size setters only store values, which show at the next draw.
 */
package com.melmetec.baseui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：底色圆环上按进度画出进度弧，可在中间显示百分比（文字大小为0时不显示）
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mCricleColor = Color.LTGRAY;
    private int mCricleProgressColor = Color.BLUE;
    private float mTextSize = 14;
    private float mRoundWidth;
    private int mProgress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ring stroke width defaults to 2 dp, converted to pixels.
        mRoundWidth = 2 * getResources().getDisplayMetrics().density;
    }

    public void setCricleColor(int color) {
        mCricleColor = color;
    }

    public void setCricleProgressColor(int color) {
        mCricleProgressColor = color;
    }

    public void setTextSize(float textSize) {
        mTextSize = textSize;
    }

    /**
     * @param progress 0~100
     */
    public synchronized void setProgress(int progress) {
        // Clamped to 0..100. postInvalidate allows this to be called from a non-UI thread.
        mProgress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is pulled in by half the stroke so the stroke's outer edge stays inside the
        // view. Example: a 100x80 view with a 4-pixel stroke gives radius 38.
        float radius = Math.min(cx, cy) - mRoundWidth / 2;
        if (radius <= 0) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRoundWidth);
        mPaint.setColor(mCricleColor);
        canvas.drawCircle(cx, cy, radius, mPaint);

        mPaint.setColor(mCricleProgressColor);
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starts at -90 degrees (twelve o'clock) and sweeps 360 * progress / 100, so progress 25
        // draws a 90-degree quarter arc.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mPaint);

        if (mTextSize > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(0);
            mPaint.setTextSize(mTextSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            // mTextSize is applied as pixels. Offsetting the baseline by minus half of ascent plus
            // descent centres the text vertically on cy.
            canvas.drawText(mProgress + "%", cx, cy - (metrics.ascent + metrics.descent) / 2, mPaint);
        }
    }
}

/*
 * Draws up to four drawables around a TextView's text, each with its own pixel width and height,
 * and keeps the text and its drawables centered as one block. The drawables and their sizes live
 * in three parallel arrays indexed by LEFT, TOP, RIGHT and BOTTOM, filled from XML attributes or
 * by setDrawable and setDrawables. On each draw the canvas is first shifted to make room for the
 * drawables, then the superclass draws the text. Each drawable that is present is then placed
 * around the measured text, spaced by the compound drawable padding.
 */
package com.melmetec.chatui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.melmetec.chatui.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 在文字的四个方向都可以设置drawable
 */
public class DrawableTextView extends AppCompatTextView {
    /**
     * Indexes into the three drawable arrays, and the only valid gravity values for setDrawable.
     */
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    /**
     * A null entry means no drawable on that side. Widths and heights at the same index are in
     * pixels.
     */
    private Drawable[] drawables;
    private int[] drawableWidths;
    private int[] drawableHeights;

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        drawables = new Drawable[4];
        drawableWidths = new int[4];
        drawableHeights = new int[4];
        // Drawable placement in onDraw assumes the text is centered in the view, so gravity is
        // forced to center.
        setGravity(Gravity.CENTER);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        // A missing attribute yields a null drawable, so that side is skipped; a missing size
        // yields 0.
        drawables[LEFT] = ta.getDrawable(R.styleable.DrawableTextView_leftDrawable);
        drawables[TOP] = ta.getDrawable(R.styleable.DrawableTextView_topDrawable);
        drawables[RIGHT] = ta.getDrawable(R.styleable.DrawableTextView_rightDrawable);
        drawables[BOTTOM] = ta.getDrawable(R.styleable.DrawableTextView_bottomDrawable);
        drawableWidths[LEFT] = ta.getDimensionPixelSize(R.styleable.DrawableTextView_leftDrawableWidth, 0);
        drawableWidths[TOP] = ta.getDimensionPixelSize(R.styleable.DrawableTextView_topDrawableWidth, 0);
        drawableWidths[RIGHT] = ta.getDimensionPixelSize(R.styleable.DrawableTextView_rightDrawableWidth, 0);
        drawableWidths[BOTTOM] = ta.getDimensionPixelSize(R.styleable.DrawableTextView_bottomDrawableWidth, 0);
        drawableHeights[LEFT] = ta.getDimensionPixelSize(R.styleable.DrawableTextView_leftDrawableHeight, 0);
        drawableHeights[TOP] = ta.getDimensionPixelSize(R.styleable.DrawableTextView_topDrawableHeight, 0);
        drawableHeights[RIGHT] = ta.getDimensionPixelSize(R.styleable.DrawableTextView_rightDrawableHeight, 0);
        drawableHeights[BOTTOM] = ta.getDimensionPixelSize(R.styleable.DrawableTextView_bottomDrawableHeight, 0);
        ta.recycle();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DrawGravity {
    }

    /**
     * Shifts the canvas so the text and its drawables are centered as one block. With a drawable
     * on one side only, the text moves away from it by half that drawable's size plus padding: a
     * 40 px left drawable with 8 px padding gives translationX = 24. With both sides present, only
     * half the size difference is applied, so left 40 and right 20 give 10. Integer division
     * truncates toward zero.
     */
    private void translateForDrawables(Canvas canvas, int padding) {
        int translationX = 0, translationY = 0;
        if (drawables[LEFT] != null && drawables[RIGHT] != null) {
            translationX = (drawableWidths[LEFT] - drawableWidths[RIGHT]) / 2;
        } else if (drawables[LEFT] != null) {
            translationX = (drawableWidths[LEFT] + padding) / 2;
        } else if (drawables[RIGHT] != null) {
            translationX = -(drawableWidths[RIGHT] + padding) / 2;
        }
        if (drawables[TOP] != null && drawables[BOTTOM] != null) {
            translationY = (drawableHeights[TOP] - drawableHeights[BOTTOM]) / 2;
        } else if (drawables[TOP] != null) {
            translationY = (drawableHeights[TOP] + padding) / 2;
        } else if (drawables[BOTTOM] != null) {
            translationY = -(drawableHeights[BOTTOM] - padding) / 2;
        }
        // No save/restore surrounds this translation, so it stays in effect for the rest of
        // onDraw, including the drawables.
        canvas.translate(translationX, translationY);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        int padding = getCompoundDrawablePadding();
        translateForDrawables(canvas, padding);
        // Drawables are positioned around the untranslated center but drawn on the translated
        // canvas, so they move with the text. In the 40 px left example, the drawable ends 8 px
        // before the text, and the block spans 24 px beyond half the text width on each side of
        // centerX.
        super.onDraw(canvas);
        // Center of the content area between the paddings. The division is done on ints, so an odd
        // sum loses half a pixel before becoming a float.
        float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2,
                centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;
        Paint paint = getPaint();
        CharSequence text = getText();
        // Empty text falls back to the hint, so the drawables surround what is actually shown.
        // With neither text nor hint, the measured width is 0 and the drawables sit against the
        // center.
        if (text == null || text.toString().isEmpty()) {
            text = getHint();
            if (text == null) {
                text = "";
            }
        }
        // Holds half the text width, matching textHalfHeight, which is half the line height from
        // the font ascent and descent.
        float textWidth = paint.measureText(text.toString()) / 2;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHalfHeight = (metrics.descent - metrics.ascent) / 2;
        if (drawables[LEFT] != null) {
            // The drawable's right edge sits padding pixels left of the text's left edge, and the
            // drawable is centered vertically on centerY.
            int left = (int) (centerX - padding - textWidth - drawableWidths[LEFT]);
            int top = (int) (centerY - drawableHeights[LEFT] / 2);
            drawables[LEFT].setBounds(left, top, left + drawableWidths[LEFT], top + drawableHeights[LEFT]);
            canvas.save();
            drawables[LEFT].draw(canvas);
            canvas.restore();
        }
        if (drawables[RIGHT] != null) {
            int left = (int) (centerX + textWidth + padding);
            int top = (int) (centerY - drawableHeights[RIGHT] / 2);
            drawables[RIGHT].setBounds(left, top, left + drawableWidths[RIGHT], top + drawableHeights[RIGHT]);
            canvas.save();
            drawables[RIGHT].draw(canvas);
            canvas.restore();
        }
        if (drawables[TOP] != null) {
            int left = (int) (centerX - drawableWidths[TOP] / 2);
            // The top drawable's bottom edge sits padding pixels above the text's top, as given by
            // the font metrics.
            int bottom = (int) (centerY - textHalfHeight - padding);
            int top = bottom - drawableHeights[TOP];
            drawables[TOP].setBounds(left, top, left + drawableWidths[TOP], bottom);
            canvas.save();
            drawables[TOP].draw(canvas);
            canvas.restore();
        }
        if (drawables[BOTTOM] != null) {
            int left = (int) (centerX - drawableWidths[BOTTOM] / 2);
            int top = (int) (centerY + textHalfHeight + padding);
            int bottom = top + drawableHeights[BOTTOM];
            drawables[BOTTOM].setBounds(left, top, left + drawableWidths[BOTTOM], bottom);
            canvas.save();
            drawables[BOTTOM].draw(canvas);
            canvas.restore();
        }
    }

    /**
     * gravity must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
     * postInvalidate allows this to be called from a thread other than the UI thread.
     */
    public void setDrawable(@DrawGravity int gravity, Drawable drawable, int width, int height) {
        drawables[gravity] = drawable;
        drawableWidths[gravity] = width;
        drawableHeights[gravity] = height;
        postInvalidate();
    }

    public void setDrawables(Drawable[] drawables, int[] drawableWidths, int[] drawableHeights) {
        // Any array that is null or shorter than four makes the call a silent no-op, and the
        // current drawables remain.
        if (drawables == null || drawables.length < 4 ||
                drawableWidths == null || drawableWidths.length < 4 ||
                drawableHeights == null || drawableHeights.length < 4) {
            return;
        }
        // The caller's arrays are kept rather than copied, so later changes to them appear on the
        // next draw.
        this.drawables = drawables;
        this.drawableWidths = drawableWidths;
        this.drawableHeights = drawableHeights;
        postInvalidate();
    }
}

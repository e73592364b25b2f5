/*
 * Paints one or two bands of outerColor along the top and bottom edges of the view. Each band is
 * drawn as a round rectangle of height 2*radius centred on the edge, so only its inner half, with
 * rounded ends, shows. onMeasure adds radius for every enabled band to rectHeight unless the
 * parent fixes the height, and stores the size in vWidth and vHeight for onDraw. Attributes are
 * read once when the view is built from XML; the setters store a changed value and call invalidate
 * only.
 */
package com.melmetec.baseui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melmetec.baseui.R;

public class ReverseRoundRectView extends View {

	private int radius = 0;
	/**
	 * Red applies only when the view is built in code; from XML a missing attribute falls back to
	 * white in initAttrs.
	 */
	private int outerColor = Color.RED;
	private boolean drawUpperRound = true;
	private boolean drawDownerRound = true;

	private Paint mPaint;

	private RectF upperRect;
	private RectF downRect;

	private int vHeight;
	private int vWidth;

	/**
	 * Measured height of the middle strip between the bands, 1 px unless set.
	 */
	private int rectHeight = 1;

	public ReverseRoundRectView(Context context) {
		this(context, null);
	}

	public ReverseRoundRectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
		init();
	}

	/**
	 * Corner radii equal radius, so a rect of height 2*radius gets fully round ends; the paint is
	 * shared, so color and transfer mode are set again on each call.
	 */
	private void drawRoundRect(Canvas canvas, RectF rect) {
		mPaint.setColor(outerColor);
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
		canvas.drawRoundRect(rect, radius, radius, mPaint);
	}

	private void init() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		upperRect = new RectF(0, 0, 0, 0);
		downRect = new RectF(0, 0, 0, 0);
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		// Built in code with no attribute set, the field defaults stay in place.
		if (attrs == null) {
			return;
		}
		TypedArray typeArray = context.obtainStyledAttributes(attrs,
				R.styleable.ReverseRoundRectView);
		// Dimensions are truncated to whole pixels by the int cast.
		radius = (int) typeArray.getDimension(
				R.styleable.ReverseRoundRectView_reverseRadius, 0);
		rectHeight = (int) typeArray.getDimension(
				R.styleable.ReverseRoundRectView_rectHeight, 1);
		outerColor = typeArray.getColor(
				R.styleable.ReverseRoundRectView_outerColor, Color.WHITE);
		drawUpperRound = typeArray.getBoolean(
				R.styleable.ReverseRoundRectView_drawUpperRound, true);
		drawDownerRound = typeArray.getBoolean(
				R.styleable.ReverseRoundRectView_drawDownerRound, true);
		typeArray.recycle();
	}

	public int getOuterColor() {
		return outerColor;
	}

	public int getRadius() {
		return radius;
	}

	public int getRectHeight() {
		return rectHeight;
	}

	public boolean isDrawDownerRound() {
		return drawDownerRound;
	}

	public boolean isDrawUpperRound() {
		return drawUpperRound;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (drawUpperRound) {
			// With vWidth 200 and radius 10 the rect spans y -10 to 10, so only its lower half, y
			// 0 to 10, falls on the canvas.
			upperRect.set(0, -radius, vWidth, radius);
			drawRoundRect(canvas, upperRect);
		}
		if (drawDownerRound) {
			// With vHeight 21 and radius 10 the rect spans y 11 to 31, leaving its upper half, y
			// 11 to 21, visible at the bottom edge.
			downRect.set(0, vHeight - radius, vWidth, vHeight + radius);
			drawRoundRect(canvas, downRect);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int heigthSize = MeasureSpec.getSize(heightMeasureSpec);
		final int hModel = MeasureSpec.getMode(heightMeasureSpec);
		// Example: rectHeight 1, radius 10 and both bands on give 21 px; only an EXACTLY spec
		// replaces this value, so an AT_MOST limit below 21 is not applied.
		int height = rectHeight;
		if (drawDownerRound)
			height += radius;
		if (drawUpperRound)
			height += radius;
		vHeight = hModel == MeasureSpec.EXACTLY ? heigthSize : height;
		vWidth = View.getDefaultSize(getSuggestedMinimumWidth(),
				widthMeasureSpec);
		setMeasuredDimension(vWidth, vHeight);
	}

	public void setDrawDownerRound(boolean drawDownerRound) {
		if (this.drawDownerRound == drawDownerRound) {
			return;
		}
		this.drawDownerRound = drawDownerRound;
		invalidate();
	}

	public void setDrawUpperRound(boolean drawUpperRound) {
		if (this.drawUpperRound == drawUpperRound) {
			return;
		}
		this.drawUpperRound = drawUpperRound;
		invalidate();
	}

	public void setOuterColor(int outerColor) {
		if (this.outerColor == outerColor) {
			return;
		}
		this.outerColor = outerColor;
		invalidate();
	}

	/**
	 * Only redraws; the new radius reaches the measured height on the next measure pass.
	 */
	public void setRadius(int radius) {
		if (this.radius == radius) {
			return;
		}
		this.radius = radius;
		invalidate();
	}

	public void setRectHeight(int rectHeight) {
		if (this.rectHeight == rectHeight) {
			return;
		}
		this.rectHeight = rectHeight;
		invalidate();
	}
}

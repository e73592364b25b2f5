/*
 * A PIN-style field that draws maxNum rounded boxes and one bullet per entered character instead
 * of its text. Colors, radius, spacing, border width and box count come from XML attributes, and
 * box sizes are recomputed on each size change for drawing to use. Typed length is capped at
 * maxNum, and a listener hears of each change and of the moment the last box fills. A window
 * callback wrapper lets the back key hide the keyboard, or, when forceShowKeyboard is set, lets
 * any touch-down bring it back.
 */
package com.melmetec.keyboard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;

import com.melmetec.keyboardui.R;

/**
 * 软键盘基类密码输入框
 */
public class KeyboardPasswordEditText extends KeyboardEditText {
	/** 描边颜色 */
	private int borderColor = 0xffff0000;
	/** 描边宽度 */
	private int borderWidth;
	/** 边框底色 */
	private int blockColor = 0xff888888;
	/** 边框圆角半径 */
	private int blockRoundRadius;
	/** 边框高度 */
	private int blockHeight;
	/** 边框宽度 */
	private int blockWidth;
	/** 边框块间距宽度 */
	private int blockSpace;
	/** 最大输入数量 **/
	private int maxNum;
	/** 是否强制弹起键盘 **/
	private boolean forceShowKeyboard = false;
	/** 当前字符串 **/
	private CharSequence contentText;
	/** 画笔 **/
	private Paint blockPaint;
	/** 边框 **/
	private RectF blockRectF;

	/** 输入变更监听 **/
	private TextChangedListener textChangedListener;

	public KeyboardPasswordEditText(Context context) {
		this(context, null);
	}

	public KeyboardPasswordEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// initAttrs must come first, because init uses maxNum for the length filter and
		// borderWidth for the paint.
		initAttrs(context, attrs);
		init();
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KeyboardPasswordEditText);
		borderColor = ta.getColor(R.styleable.KeyboardPasswordEditText_blockBorderColor, 0xff888888);
		blockColor = ta.getColor(R.styleable.KeyboardPasswordEditText_blockColor, 0xffffffff);
		blockRoundRadius = (int) ta.getDimension(R.styleable.KeyboardPasswordEditText_blockRoundRadius, 6.0F);
		blockSpace = (int) ta.getDimension(R.styleable.KeyboardPasswordEditText_blockSpace, 6.0F);
		maxNum = ta.getInt(R.styleable.KeyboardPasswordEditText_maxNum, 6);
		borderWidth = (int) ta.getDimension(R.styleable.KeyboardPasswordEditText_blockBorderWidth, 1.0F);
		ta.recycle();
	}

	private void init() {
		setFocusableInTouchMode(true);
		setFocusable(true);
		requestFocus();
		setTextIsSelectable(false);
		setCursorVisible(false);
		// The length filter keeps the text at most maxNum characters, which the completion check
		// in onTextChanged relies on.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxNum) });
		setCustomSelectionActionModeCallback(new ActionMode.Callback() {
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				// Returning false stops the selection action mode from starting, so no copy or
				// paste menu appears.
				return false;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {

			}
		});
		blockPaint = new Paint();
		blockPaint.setAntiAlias(true);
		blockPaint.setStrokeWidth(borderWidth);
		blockRectF = new RectF();
	}

	@Override
	protected void initWindowCallback() {
		// Replaces the inherited callback with the inner class below, which wraps the window's
		// current callback so unhandled events still reach it.
		callBack = new KeyboardWindowCallBack(parentWindow.getCallback());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		// Splits the width into maxNum boxes with maxNum+1 gaps, rounding down: w 700, blockSpace
		// 10 and maxNum 6 give (700-70)/6 = 105. The box bottom sits at h minus twice the border
		// width, so h 100 with border 1 gives 98.
		blockWidth = (w - blockSpace * (this.maxNum + 1)) / this.maxNum;
		blockHeight = h - borderWidth - borderWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is not called, so the field's own text is never drawn; only boxes and
		// bullets appear.
		drawRect(canvas);
		drawText(canvas, contentText);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		this.contentText = text;
		invalidate();
		if (null != textChangedListener) {
			textChangedListener.textChanged(text);
			// textCompleted fires, after textChanged, on any change that leaves exactly maxNum
			// characters.
			if (text.length() == maxNum) {
				textChangedListener.textCompleted(text);
			}
		}
	}

	private void drawRect(Canvas canvas) {
		for (int i = 0; i < maxNum; i++) {
			// Box i starts after i+1 gaps and i boxes: with the numbers above, box 0 spans 10 to
			// 115 and box 1 spans 125 to 230.
			blockRectF.set(blockSpace * (i + 1) + blockWidth * i, borderWidth,
					blockSpace * (i + 1) + blockWidth * i + blockWidth, blockHeight);
			// draw inside
			blockPaint.setStyle(Paint.Style.FILL);
			blockPaint.setColor(blockColor);
			canvas.drawRoundRect(blockRectF, blockRoundRadius, blockRoundRadius, blockPaint);
			// draw border
			blockPaint.setStyle(Paint.Style.STROKE);
			blockPaint.setColor(borderColor);
			blockPaint.setStrokeWidth(borderWidth);
			canvas.drawRoundRect(blockRectF, blockRoundRadius, blockRoundRadius, blockPaint);
		}
	}

	private void drawText(Canvas canvas, CharSequence text) {
		final TextPaint textPaint = getPaint();
		final String mask = "\u2022";
		for (int i = 0; i < text.length(); i++) {
			// Centers the bullet in box i by subtracting half its measured width from the box
			// middle.
			final float x = blockSpace * (i + 1) + blockWidth * i + blockWidth / 2
					- textPaint.measureText(mask) / 2;
			// Subtracting the mean of descent and ascent centers the glyph vertically on half the
			// box height, where blockHeight/2 is integer division.
			final float y = blockHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
			canvas.drawText(mask, (int) x, (int) y, textPaint);
		}
	}

	public void setForceShowKeyboard(boolean forceShowKeyboard) {
		this.forceShowKeyboard = forceShowKeyboard;
	}

	@Override
	public void showKeyboard() {
		// Forwards only when the keyboard is hidden, so repeated calls do nothing.
		if (!isKeyboardVisible()) {
			super.showKeyboard();
		}
	}

	@Override
	public void hideKeyboard() {
		// Forwards only when the keyboard is visible, so repeated calls do nothing.
		if (isKeyboardVisible()) {
			super.hideKeyboard();
		}
	}

	public void setTextChangedListener(TextChangedListener textChangedListener) {
		this.textChangedListener = textChangedListener;
	}

	public interface TextChangedListener {

		/**
		 * 当输入内容发生变更
		 * 
		 * @param text
		 *            输入内容
		 */
		void textChanged(CharSequence text);

		/**
		 * 当输入内容达到所需长度
		 * 
		 * @param text
		 *            输入内容
		 */
		void textCompleted(CharSequence text);
	}

	/**
	 * Wraps the window's original callback and decides, per event, whether to handle the event
	 * here or pass it on.
	 */
	private class KeyboardWindowCallBack extends KeyboardEditText.KeyboardWindowCallBack {

		public KeyboardWindowCallBack(Window.Callback originalCallback) {
			super(originalCallback);
		}

		@Override
		public boolean dispatchKeyEvent(KeyEvent event) {
			// 非强制弹起键盘时，返回键用于收起键盘
			if (!forceShowKeyboard && event.getKeyCode() == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN && isKeyboardVisible()) {
				// A back press going down while the keyboard shows hides it when the keyboard is
				// not forced. The event is consumed, so the wrapped callback never sees it.
				hideKeyboard();
				return true;
			}
			return originalCallback.dispatchKeyEvent(event);
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent event) {
			// When forced, a touch-down anywhere in the window brings the keyboard up if it is
			// hidden, and the touch is still passed on. Otherwise the inherited handling applies.
			if (forceShowKeyboard) {
				// 如果是强行弹起键盘的话，需要获得触摸事件的监听，如果当前没有弹出键盘，则弹出键盘
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (!isKeyboardVisible()) {
						showKeyboard();
					}
				}
				return originalCallback.dispatchTouchEvent(event);
			} else {
				return super.dispatchTouchEvent(event);
			}
		}
	}
}

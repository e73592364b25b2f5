/*
 * TextView that draws its own text line by line from the framework Layout, without calling
 * super.onDraw. It stretches every line except the last to the content width by spreading the
 * leftover space evenly between characters. onDraw computes the width and baseline, then for each
 * line either calls drawJustifiedLine or draws the line left-aligned. The two methods share
 * viewWidth and baselineY through fields, so drawJustifiedLine is only valid during onDraw.
 */
package com.melmetec.chatui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifyTextView extends TextView {

	public static final String TWO_CHINESE_BLANK = " ";

	private int viewWidth;
	private int baselineY;

	public JustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Draws one line character by character. Example: viewWidth 300, a natural lineWidth of 270
	 * and 11 characters give 10 gaps, so 3 px is added after each character. A leading pair of the
	 * indent character checked below is drawn first as one unit. gaps is counted before that pair
	 * is skipped, so the pair still counts in the divisor.
	 */
	private void drawJustifiedLine(Canvas pCanvas, int lineStart, String string, float lineWidth) {
		float lineOffsetX = getPaddingLeft();

		if (isIndented(lineStart, string)) {
			pCanvas.drawText(TWO_CHINESE_BLANK, lineOffsetX, baselineY, getPaint());
			// The leading two spaces are replaced by TWO_CHINESE_BLANK and its width, and the rest
			// of the line is justified without them.
			lineOffsetX += StaticLayout.getDesiredWidth(TWO_CHINESE_BLANK, getPaint());
			string = string.substring(2);
		}

		int charOffset = 0;
		final int gaps = string.length() - 1;
		if (string.length() > 2 && string.charAt(0) == '　' && string.charAt(1) == '　') {
			charOffset = 2;
			String strIndent = string.substring(0, charOffset);
			float indentWidth = StaticLayout.getDesiredWidth(strIndent, getPaint());
			pCanvas.drawText(strIndent, lineOffsetX, baselineY, getPaint());
			lineOffsetX += indentWidth;
		}

		final float gapDelta = (viewWidth - lineWidth) / gaps;

		for (; charOffset < string.length(); ++charOffset) {
			final String charAsString = String.valueOf(string.charAt(charOffset));
			final float charWidth = StaticLayout.getDesiredWidth(charAsString, getPaint());
			pCanvas.drawText(charAsString, lineOffsetX, baselineY, getPaint());
			lineOffsetX += (charWidth + gapDelta);
		}
	}

	protected void onDraw(Canvas canvas) {
		final TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		// Width available for text. Every justified line is stretched to this.
		viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		String text = getText().toString();
		baselineY = getPaddingTop();

		final int textSize = (int) getTextSize();
		// The first baseline is approximated as top padding plus text size, not taken from the
		// font ascent.
		baselineY += textSize;

		Layout layout = getLayout();
		if (null == layout) {
			return;
		}
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Line step: the font height rounded up, times the spacing multiplier, plus the extra
		// spacing, truncated to whole pixels. For example, a height of 20.4 becomes 21, and 21 ×
		// 1.2 + 0 gives 25.
		final int offset = (int) ((int) Math.ceil(fm.descent - fm.ascent) * layout.getSpacingMultiplier() + layout.getSpacingAdd());

		for (int i = 0; i < layout.getLineCount(); i++) {
			int lineStart = layout.getLineStart(i);
			int lineEnd = layout.getLineEnd(i);
			float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
			String line = text.substring(lineStart, lineEnd);

			// The last line is never justified, and neither is a line ending with a newline
			// (needsJustify), so paragraph ends stay left-aligned.
			if (i < layout.getLineCount() - 1) {
				if (needsJustify(line)) {
					drawJustifiedLine(canvas, lineStart, line, width);
				} else {
					canvas.drawText(line, getPaddingLeft(), baselineY, paint);
				}
			} else {
				canvas.drawText(line, getPaddingLeft(), baselineY, paint);
			}

			baselineY += (offset);
		}
	}

	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * pLineStart is not read. The check uses only the string and needs more than three characters
	 * so something remains after the two spaces.
	 */
	private boolean isIndented(final int pLineStart, final String pString) {
		return pString.length() > 3 && pString.charAt(0) == ' ' && pString.charAt(1) == ' ';
	}

	private boolean needsJustify(final String pString) {
		if (pString == null || pString.length() == 0) {
			return false;
		}

		return pString.charAt(pString.length() - 1) != '\n';
	}

}

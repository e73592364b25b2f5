/*
 * An EditText whose text is limited to four characters and drawn by its own onDraw, which never
 * calls the superclass, so the usual text rendering never appears. onDraw splits the padded width
 * into four boxes and outlines each one. Each typed character shows as a centred dot, or as the
 * character itself when visible.
 */
package com.melmetec.tchat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.melmetec.tchat.ui.utils.BitmapUtils;

/**
 * A short password typed into a row of boxes (four), one character a box, shown as dots or, when
 * visible, as the characters.
 */
public class GridPasswordView extends AppCompatEditText {

    private static final int PASSWORD_LENGTH = 4;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean passwordVisible;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The length filter limits typed input to four characters and also trims longer text
        // passed to setPassword.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        // The boxes stand in for the cursor and the field background, so both are turned off.
        setCursorVisible(false);
        setBackground(null);
        setPasswordType(BitmapUtils.PasswordType.NUMBER);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(Color.GRAY);
        boxPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setPasswordType(BitmapUtils.PasswordType type) {
        // NUMBER asks for a numeric password keyboard, and any other type gets a text password
        // keyboard.
        setInputType(type == BitmapUtils.PasswordType.NUMBER
                ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void setPasswordVisibility(boolean visible) {
        passwordVisible = visible;
        invalidate();
    }

    public String getPassWord() {
        return getText() == null ? "" : getText().toString();
    }

    public void setPassword(String password) {
        setText(password);
        // Moving the cursor to the end makes the next typed character follow the last filled box.
        setSelection(getPassWord().length());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each box takes a quarter of the width inside the padding, e.g. 100 px for a 400 px view
        // without padding.
        float width = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) PASSWORD_LENGTH;
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        String password = getPassWord();
        textPaint.setTextSize(getTextSize());
        // The ascent is negative and the descent positive, so subtracting half their sum from the
        // box's middle centres the glyphs vertically.
        float baseline = getPaddingTop() + height / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            float left = getPaddingLeft() + i * width;
            canvas.drawRect(new RectF(left, getPaddingTop(), left + width, getPaddingTop() + height), boxPaint);
            if (i < password.length()) {
                float center = left + width / 2;
                if (passwordVisible) {
                    canvas.drawText(String.valueOf(password.charAt(i)), center, baseline, textPaint);
                } else {
                    // The dot's radius is an eighth of the box width, e.g. 12.5 px for a 100 px
                    // box.
                    canvas.drawCircle(center, getPaddingTop() + height / 2, width / 8, textPaint);
                }
            }
        }
    }
}

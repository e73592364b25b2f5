/*
 * Keeps an edit text limited to digits and hyphens, at most MAX_LENGTH characters. Every
 * constructor installs one TextWatcher: beforeTextChanged empties a shared buffer, onTextChanged
 * copies the whole new text into it and arms a flag, and afterTextChanged filters or trims that
 * copy and writes it back. The flag lets the watcher skip the change events raised by its own
 * setText calls. When characters are dropped, the cursor goes to the end and mCallback, if set,
 * gets tipCallback.
 */
package com.melmetec.tchat.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.melmetec.chatui.widget.MyEditText;

/**
 * 固定电话输入框
 * 只允许输入数字和-，输入非法字符时删除并提示用户
 */
public class FixPhoneEditText extends MyEditText {

    /**
     * Length cap applied both after filtering and on plain input.
     */
    public static final int MAX_LENGTH = 20;


    /**
     * The bounds and the hyphen below are the only characters checkIsValidInput accepts.
     */
    private static final char CHAR0 = '0';
    private static final char CHAR9 = '9';
    private static final char CHARGANG = '-';

    public FixPhoneEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FixPhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FixPhoneEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        bankCardNumAddSpace();
    }

    /**
     * Adds the filtering watcher; calling it again would add a second watcher with its own state.
     */
    public void bankCardNumAddSpace() {
        this.addTextChangedListener(new TextWatcher() {
            // True only between a user edit's onTextChanged and the end of afterTextChanged.
            boolean isChanged = false;
            int location = 0;    //定位光标位置
            private StringBuffer buffer = new StringBuffer();

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                buffer.append(s.toString());
                // The buffer now holds the whole new text. A pass caused by this watcher's own
                // setText while isChanged is true clears the flag and skips the work in
                // afterTextChanged.
                if (isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    // Cursor is captured before any setText so the no-removal branch can put it
                    // back.
                    location = getSelectionEnd();
                    if (buffer.length() > 0) {
                        //如果输入的字符不合法，-1，删除所有非法字符，重置游标位置，-2.重置isChanged，-3.提示用户
                        boolean removed = false;
                        // Walks backwards so deleteCharAt never shifts an index still to be
                        // checked; "1a2-b" becomes "12-".
                        for (int i = buffer.length() - 1; i >= 0; i--) {
                            if (!checkIsValidInput(buffer.charAt(i))) {
                                buffer.deleteCharAt(i);
                                removed = true;
                            }
                        }
                        if (removed) {
                            // Here excess is cut from the tail.
                            if (buffer.length() > MAX_LENGTH) {
                                buffer.setLength(MAX_LENGTH);
                            }
                            setText(buffer.toString());
                            setSelection(buffer.length());
                            // Cleared after the nested events from setText have run.
                            isChanged = false;
                            if (mCallback != null) {
                                mCallback.tipCallback();
                            }
                            return;
                        }
                    }
                    String edittext = buffer.toString();
                    if (edittext.length() > MAX_LENGTH) {
                        // Removes the excess characters before the cursor. For example, typing a
                        // 21st character leaves 20.
                        int excess = edittext.length() - MAX_LENGTH;
                        // The max keeps the range from starting below zero when the cursor sits
                        // near the start.
                        int end = Math.max(getSelectionEnd(), excess);
                        s.delete(end - excess, end);
                        setText(s);
                        setSelection(s.length());
                    } else {
                        setText(edittext);
                        // Restores the cursor at the position saved before setText.
                        Selection.setSelection(getText(), location);
                    }
                    isChanged = false;
                }
            }
        });


    }

    /**
     * 校验当前字符是否合法：数字/-
     */
    private boolean checkIsValidInput(char c) {
        boolean isNormal = false;
        if ((c >= CHAR0 && c <= CHAR9) || c == CHARGANG) {
            isNormal = true;
        }
        return isNormal;
    }
}

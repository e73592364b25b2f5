/*
 * Keeps the text to digits and '-' and to at most MAX_LENGTH characters by attaching a TextWatcher
 * in every constructor. The watcher copies the whole new text into a buffer in onTextChanged and
 * corrects it in afterTextChanged. If invalid characters are found, they are removed, the text is
 * cut to the limit, written back with setText and the inherited tip callback is fired; otherwise
 * text over the limit is trimmed near the cursor. Every setText re-enters the watcher, and the
 * isChanged toggle makes that nested pass do nothing.
 */
package com.melmetec.baseui.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 针对固定电话输入格式限制的EditText
 */
public class FixPhoneEditText extends MyEditText {
    private static final char CHARGANG = '-';
    private static final char CHAR0 = '0';
    private static final char CHAR9 = '9';

    /**
     * Limit applied both when invalid characters were removed and when trimming near the cursor.
     */
    public static final int MAX_LENGTH = 20;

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
        // Runs once per constructor, so each instance carries exactly one watcher.
        bankCardNumAddSpace();
    }

    /**
     * 判断字符是否合法（数字或'-'）
     * 
     * @param source 待检查字符
     * @return 合法返回true
     */
    private boolean checkIsValidInput(char source) {
        // Accepts the digit range '0' to '9' and the hyphen; every other character, including
        // spaces, is rejected.
        return (source >= CHAR0 && source <= CHAR9)
                || (source == CHARGANG);
    }

    /**
     * 监听输入，过滤非法字符并限制长度
     */
    public void bankCardNumAddSpace() {
        this.addTextChangedListener(new TextWatcher() {
            boolean isChanged = false;

            int location = 0;// 记录光标的位置
            // Cleared in beforeTextChanged and refilled in onTextChanged, so it holds only the
            // text after the latest change.
            private StringBuffer buffer = new StringBuffer();

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                buffer.append(s.toString());
                // isChanged is set when no correction is already running; the nested pass caused
                // by this watcher's own setText clears it.
                isChanged = !isChanged;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every character is checked, so an invalid character pasted or typed anywhere
                // is removed.
                if (isChanged) {
                    // The cursor is saved before any setText so that the plain branch can put it
                    // back.
                    location = getSelectionEnd();
                    int length = buffer.length();
                    // 检查所有字符，非法时删除并提示
                    if (length > 0) {
                        boolean removed = false;
                        // Scans from the end so that deleting a character does not shift the
                        // indexes still to be checked; "12a-3" becomes "12-3".
                        for (int i = length - 1; i >= 0; i--) {
                            if (!checkIsValidInput(buffer.charAt(i))) {
                                buffer.deleteCharAt(i);
                                removed = true;
                            }
                        }
                        if (removed) {
                            // After removal, the first 20 characters are kept and the cursor goes
                            // to the end rather than to the saved place.
                            if (buffer.length() > MAX_LENGTH) {
                                buffer.setLength(MAX_LENGTH);
                            }
                            setText(buffer.toString());
                            setSelection(buffer.length());
                            isChanged = false;
                            MyEditText.EditTextTipsCallback callback = mCallback;
                            if (callback != null) {
                                callback.tipCallback();
                            }
                            return;
                        }
                    }

                    String contentString = buffer.toString();
                    if (contentString.length() > MAX_LENGTH) {
                        // Above MAX_LENGTH the excess characters just before the cursor are removed,
                        // so the text is brought back to the 20-character limit.
                        int excess = contentString.length() - MAX_LENGTH;
                        // With 23 characters and the cursor at 23, excess is 3 and positions 20 to
                        // 23 are deleted; with the cursor at 1, end is max(1, 3) = 3 and positions
                        // 0 to 3 go, so the range never starts below zero.
                        int end = Math.max(getSelectionEnd(), excess);
                        s.delete(end - excess, end);
                        setText(s);
                        setSelection(s.length());
                    } else {
                        // Within the limit, the same text is written back and the saved cursor
                        // position is restored.
                        setText(contentString);
                        Selection.setSelection(getText(), location);
                    }
                    // Reset so that the next user edit flips isChanged back to true.
                    isChanged = false;
                }
            }
        });
    }
}

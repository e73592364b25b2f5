/*
 * An EditText that trims input beyond an optional maximum length, can set its line count to fit
 * its content, and reports delete presses. One TextWatcher, registered in every constructor, does
 * the trimming and the line adjustment after each change. Deletes are caught both from hardware
 * key events and from the input method's deleteSurroundingText, because soft keyboards may not
 * send key events.
 */
package com.melmetec.baseui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * 限制长度的输入框：超过最大长度的输入被截掉并回调EditextCallback；可按内容自动调整行数；
 * 删除键按下时回调DeleteEventListener（软键盘的删除也会回调）。
 */
public class LimitedEditText extends EditText {

    private EditextCallback mCallback;
    private DeleteEventListener mDeleteEventListener;
    /**
     * 0表示不限制长度
     */
    private int mMaxLength = 0;
    /**
     * When true, every text change sets the line count to the laid-out line count, with 1 as the
     * minimum.
     */
    private boolean mIsMultiFlag = false;

    private final TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            int length = editable.length();
            // A maximum of 0 or below disables trimming.
            if (mMaxLength > 0 && length > mMaxLength) {
                int selection = getSelectionEnd();
                // 多出的部分从光标前删除（即刚输入的内容），光标不在内容中时从末尾删除
                int end = selection > 0 && selection <= length ? selection : length;
                // Removes exactly the overflow just before the end position. Example: max 10, text
                // now 13 with the cursor at 8, so characters 5..8 (the three just typed) are
                // deleted.
                int start = Math.max(0, end - (length - mMaxLength));
                // The deletion triggers this watcher again; that second pass sees a length equal
                // to the maximum and stops.
                editable.delete(start, end);
                if (mCallback != null) {
                    mCallback.onReachMaxLength();
                }
            }
            if (mIsMultiFlag) {
                int lines = getLineCount();
                setLines(lines < 1 ? 1 : lines);
            }
        }
    };

    public LimitedEditText(Context context) {
        super(context);
        addTextChangedListener(mWatcher);
    }

    public LimitedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(mWatcher);
    }

    public LimitedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTextChangedListener(mWatcher);
    }

    public void setEditextCallback(EditextCallback callback) {
        mCallback = callback;
    }

    public void setEditextMaxLength(int maxLength) {
        // Applies from the next text change; existing longer text is not trimmed until then.
        mMaxLength = maxLength;
    }

    /**
     * 是否按内容自动调整行数
     */
    public void setMultiLineFlag(boolean isMulti) {
        mIsMultiFlag = isMulti;
    }

    public void setDeleteEventListener(DeleteEventListener listener) {
        mDeleteEventListener = listener;
    }

    private void notifyDelete() {
        if (mDeleteEventListener != null) {
            mDeleteEventListener.onDelete();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Reports first, then lets EditText handle the key so the deletion still happens.
            notifyDelete();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        // When the parent creates no input connection, there is nothing to wrap.
        if (target == null) {
            return null;
        }
        return new InputConnectionWrapper(target, true) {
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // 软键盘删除一个字符时不一定发送按键事件
                if (beforeLength == 1 && afterLength == 0) {
                    // Only a one-character backward delete is reported. Example: (1, 0) reports,
                    // but (0, 1) or (3, 0) pass through silently.
                    notifyDelete();
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }

    public interface EditextCallback {
        /**
         * 输入达到最大长度
         */
        void onReachMaxLength();
    }

    public interface DeleteEventListener {
        /**
         * 按下删除键
         */
        void onDelete();
    }
}

/*
 * Adds only a protected tips callback on top of EditText. Subclasses keep a callback in mCallback
 * and call tipCallback when they need to prompt the user; this class never calls it.
 */
package com.melmetec.baseui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框基类，子类在需要提示用户时回调EditTextTipsCallback
 */
public class MyEditText extends EditText {

    protected EditTextTipsCallback mCallback;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface EditTextTipsCallback {
        void tipCallback();
    }
}

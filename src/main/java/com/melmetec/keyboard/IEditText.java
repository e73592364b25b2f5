/*
 * Lists the text-field operations the keyboard uses, implemented without a real view by
 * H5KeyboardManager.H5EditText.
 */
package com.melmetec.keyboard;

import android.text.InputFilter;

public interface IEditText {

    CharSequence getText();

    void setText(String text);

    int getSelectionStart();

    void setSelection(int start);

    String getId();

    int getMaxLength();

    InputFilter[] getFilters();
}

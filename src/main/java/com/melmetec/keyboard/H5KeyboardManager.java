/*
 * Lazily creates one shared H5KeyboardPopupWindow and drives it for a web page. showKeyboard
 * builds the popup on first use through Keyboard.initH5PopupKeyboard, then binds it to a new
 * H5EditText for the given field id and shows or hides it. Each H5EditText keeps the typed value
 * in memory and sends only a masked copy to the page as a NotifyKeyboardInput event through the
 * "Browser" component. getKeyboardValue and compareContent read through the popup, so showKeyboard
 * must have run at least once before they are called.
 */
package com.melmetec.keyboard;

import android.app.Activity;
import android.text.InputFilter;
import android.text.TextUtils;

import com.melmetec.browser.IBrowserFunc;
import com.melmetec.keyboard.view.H5KeyboardPopupWindow;
import com.melmetec.tchat.business.define.Base;

import java.util.HashMap;

public class H5KeyboardManager {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private volatile static H5KeyboardManager instance = null;
    /**
     * Stays null until the first showKeyboard and is then reused for every later id and activity.
     */
    private H5KeyboardPopupWindow keyboardPopupWindow = null;
    public static final String KEY_KEY_TYPE = "keyType";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_ID = "id";
    public static final String KEY_EQUAL = "equal";
    public static final String EVENT_NOTIFY_KEYBOARD = "NotifyKeyboardInput";

    private H5KeyboardManager() {
    }

    public static H5KeyboardManager getInstance() {
        if (instance == null) {
            synchronized (H5KeyboardManager.class) {
                if (instance == null) {
                    instance = new H5KeyboardManager();
                }
            }
        }
        return instance;
    }

    /**
     * The popup is switched to this id before the read, so the content returned belongs to that
     * field and not to whichever one was last active.
     */
    public String getKeyboardValue(String id) {
        keyboardPopupWindow.switchKeyboardContentView(id);
        return Keyboard.getContent(keyboardPopupWindow);
    }

    /**
     * Gives false when the first id has no source content, even if the second has none either;
     * otherwise the two strings are compared with TextUtils.equals.
     */
    public boolean compareContent(String id1, String id2) {
        if (keyboardPopupWindow.getSrcContentByEditKey(id1) == null) {
            return false;
        }
        if (TextUtils.equals(keyboardPopupWindow.getSrcContentByEditKey(id1),
                keyboardPopupWindow.getSrcContentByEditKey(id2))) {
            return true;
        } else {
            return false;
        }
    }

    public void showKeyboard(Activity activity, String id, boolean isShow){
        // Uses length 0 and digital 2.
        showKeyboard(activity,id,0,2,isShow);
    }

    public void showKeyboard(Activity activity, String id,int length, int digital, boolean isShow) {
        // The popup is built once against the first activity's decor view, and later shows only
        // re-point it with setParentView.
        if (keyboardPopupWindow == null) {
            keyboardPopupWindow = Keyboard.initH5PopupKeyboard(activity.getWindow().getDecorView(),
                    new H5EditText(id,length), activity, digital, false);
        }
        if (isShow) {
            keyboardPopupWindow.setParentView(activity.getWindow().getDecorView());
            // Each show binds a new H5EditText for the id, and it starts with an empty value.
            keyboardPopupWindow.setKeyboardContentView(new H5EditText(id,length));
            keyboardPopupWindow.switchKeyboard(digital);
            keyboardPopupWindow.showKeyboard();
        } else {
            keyboardPopupWindow.hideKeyboard();
        }
    }

    /**
     * An IEditText with no view behind it: the text lives in a field, and each setText also sends
     * the page an update.
     */
    static class H5EditText implements IEditText {
        private String id = "";
        private String value = "";
        private int length = 0;

        public H5EditText(String id) {
            this.id = id;
        }

        public H5EditText(String id,int length) {
            this.id = id;
            this.length = length;
        }

        @Override
        public CharSequence getText() {
            return value;
        }

        @Override
        public void setText(String content) {
            this.value = content;
            // Only a masked string of the same length is sent to the web page.
            StringBuilder masked = new StringBuilder();
            // A null value gives length 0 and an empty mask, and "1234" becomes "****", so only
            // the length reaches the page.
            for (int i = 0, len = value == null ? 0 : value.length(); i < len; i++) {
                masked.append('*');
            }
            HashMap<String,Object> params = new HashMap<>();
            params.put(KEY_CONTENT,masked.toString());
            params.put(KEY_ID,id);
            // The Browser component is looked up on every change, and when it is absent the update
            // is dropped without error.
            IBrowserFunc browserFunc = (IBrowserFunc) Base
                    .getComponent("Browser");
            if (browserFunc != null) {
                browserFunc.sendDataToWeb(EVENT_NOTIFY_KEYBOARD, params);
            }
        }

        @Override
        public int getSelectionStart() {
            // The caret is always reported at 0 and setSelection ignores its argument, so no
            // cursor position is tracked.
            return 0;
        }

        @Override
        public String getId() {
            return this.id;
        }

        @Override
        public int getMaxLength() {
            // Stays 0 when the one-argument constructor is used.
            return this.length;
        }

        @Override
        public InputFilter[] getFilters() {
            return new InputFilter[0];
        }

        @Override
        public void setSelection(int pos) {

        }
    }
}

/*
 * Gives each web-page input field a native EditText inflated from R.layout.h5passwordview and
 * added directly to the activity's decor view. Each such view carries the field id as its plain
 * tag and its IKeyboard adapter under R.id.h5keyboard_adapter. showKeyboard creates or finds that
 * view on the UI thread and shows or hides its keyboard, and a TextWatcher sends a masked copy of
 * every change to the page. getKeyboardValue, compareContent and checkContent look the view up
 * again by tag in MyActivityManager's current activity and ask its adapter, so they only see
 * fields added to that activity.
 */
package com.melmetec.keyboard;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.melmetec.browser.IBrowserFunc;
import com.melmetec.keyboardui.R;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.keyboard.IKeyboard;

import java.util.HashMap;

public class H5KeyboardManager2 {

    private volatile static H5KeyboardManager2 instance = null;
    public static final String KEY_KEY_TYPE = "keyType";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_ID = "id";
    public static final String KEY_EQUAL = "equal";
    public static final String KEY_VALID = "valid";
    public static final String EVENT_NOTIFY_KEYBOARD = "NotifyKeyboardInput";

    private H5KeyboardManager2() {
    }

    public static H5KeyboardManager2 getInstance() {
        if (instance == null) {
            synchronized (H5KeyboardManager2.class) {
                if (instance == null) {
                    instance = new H5KeyboardManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the adapter's content, or "" when the id is empty or no view in the current activity
     * carries it.
     */
    public String getKeyboardValue(String id) {
        EditText editText = findViewByTag(id);
        if (editText != null) {
            IKeyboard keyboard = (IKeyboard) editText.getTag(R.id.h5keyboard_adapter);
            return keyboard.getContent();
        }
        return "";
    }

    /**
     * Gives false when either view is missing; otherwise it compares the adapters' compare
     * content, which need not equal what getContent returns.
     */
    public boolean compareContent(String id1, String id2) {
        EditText editText1 = findViewByTag(id1);
        EditText editText2 = findViewByTag(id2);
        if (editText1 == null || editText2 == null) {
            return false;
        }
        IKeyboard keyboard1 = (IKeyboard) editText1.getTag(R.id.h5keyboard_adapter);
        IKeyboard keyboard2 = (IKeyboard) editText2.getTag(R.id.h5keyboard_adapter);
        return TextUtils.equals(keyboard1.getCompareContent(), keyboard2.getCompareContent());
    }

    /**
     * True only when the field exists and its adapter's checkContent gives 0; a missing field
     * gives false.
     */
    public boolean checkContent(String id1) {
        EditText editText1 = findViewByTag(id1);
        if (editText1 != null) {
            IKeyboard keyboard1 = (IKeyboard) editText1.getTag(R.id.h5keyboard_adapter);
            if (keyboard1.checkContent() == 0) {
                return true;
            }
        }
        return false;
    }

    public void showKeyboard(Activity activity, String id, boolean isShow){
        showKeyboard(activity,id,0,2,isShow);
    }

    /**
     * The work is posted with runOnUiThread because it may add a view to the decor view and drive
     * the keyboard, and Android views may only be touched on the main thread.
     */
    public void showKeyboard(final Activity activity, final String id, final int length, final int type, final boolean isShow) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IKeyboard keyboard = attachEditText(activity,type,id,length);
                if (isShow) {
                    keyboard.showKeyboard();
                } else {
                    keyboard.hideKeyboard();
                }
            }
        });
    }

    /**
     * The lookup goes through MyActivityManager's current activity, while a new view is added to
     * the activity passed in.
     */
    private IKeyboard attachEditText(Activity activity, int type, final String id,int length) {
        ViewGroup parentView = (ViewGroup) activity.getWindow().getDecorView();
        EditText editText = findViewByTag(id);

        IKeyboard keyboard = null;
        if (editText == null) {
            editText = (EditText) LayoutInflater.from(activity).inflate(R.layout.h5passwordview,null);
            // The plain tag is what findViewByTag matches on, and the keyed tag holds the adapter,
            // so both can sit on the same view.
            editText.setTag(id);
            parentView.addView(editText);
            keyboard = KeyboardUtils.generateKeyboard(editText);
            editText.setTag(R.id.h5keyboard_adapter,keyboard);
            // In this overload, true fills isEncrypt and false fills displayConfirmation. The type
            // and length apply only when the view is created; a later call with the same id reuses
            // the stored adapter and ignores them.
            keyboard.initTextFieldSetting(editText,type,true,false);
            keyboard.setMaxInputLength(length);
            editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only a masked string of the same length is sent to the web page.
                    String cipherStr = "";
                    // Builds one "*" for each character, so six typed characters reach the page as
                    // "******".
                    for (int i=0, len=s.length(); i<len; i++) {
                        cipherStr += "*";
                    }
                    HashMap<String,Object> params = new HashMap<>();
                    params.put(KEY_CONTENT,cipherStr);
                    params.put(KEY_ID,id);
                    IBrowserFunc browserFunc = (IBrowserFunc) Base
                            .getComponent("Browser");
                    if (browserFunc != null) {
                        browserFunc.sendDataToWeb(EVENT_NOTIFY_KEYBOARD, params);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            // An existing field keeps its adapter and its TextWatcher, so the page goes on getting
            // updates from the same view.
            keyboard = (IKeyboard) editText.getTag(R.id.h5keyboard_adapter);
        }
        return keyboard;
    }

    /**
     * Searches only the direct children of the decor view, which is where attachEditText adds its
     * fields. It returns null for an empty tag, when there is no current activity or when the
     * activity has no window.
     */
    private EditText findViewByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        Activity activity = MyActivityManager.getActivityManager().currentActivity();
        if (activity == null) {
            return null;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return null;
        }
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        int len = decorView.getChildCount();
        for (int i = 0; i < len; i++) {
            View child = decorView.getChildAt(i);
            if (child instanceof EditText) {
                EditText editText = (EditText)child;
                Object objTag = editText.getTag();
                // Calling equals on the search tag means a view whose tag is null never matches
                // and cannot cause a NullPointerException.
                if (tag.equals(objTag)) {
                    return editText;
                }
            }
        }
        return null;
    }

}

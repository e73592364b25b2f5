/*
 * Adapts an H5KeyboardEditText to IKeyboard. Every initTextFieldSetting overload funnels into the
 * six-argument one. That method builds a Config and takes a window from the view's Activity when
 * none is given. It then drops the cryption when encryption is off, stops the system soft keyboard
 * from opening on focus, sets FLAG_SECURE on the window and hands the Config to the view. Most
 * other methods delegate straight to the view, so an init overload must run before them; only
 * showKeyboard and hideKeyboard tolerate a missing view.
 */
package com.melmetec.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melmetec.keyboard.cryption.IKeyboardCryption;
import com.melmetec.keyboard.view.H5KeyboardEditText;
import com.melmetec.tchat.extendInterface.keyboard.IKeyboard;

import java.lang.reflect.Method;

public class H5MelmetecKeyboard implements IKeyboard {

    private H5KeyboardEditText textView;
    /**
     * Shared by all instances and copied into each Config when it is created, so setCryption must
     * run before initTextFieldSetting for a field to use it.
     */
    private static IKeyboardCryption keyboardCryption;

    public static void setCryption(IKeyboardCryption keyboardCryption) {
        H5MelmetecKeyboard.keyboardCryption = keyboardCryption;
    }

    @Override
    public void initTextFieldSetting(TextView textView, int keyboardType, boolean isEncrypt) {
        // As in MelmetecKeyboard, the third argument of this overload is the dynamic flag: it goes
        // into the displayConfirmation slot and encryption is passed as false.
        this.initTextFieldSetting(textView, keyboardType, false, isEncrypt);
    }

    @Override
    public void initTextFieldSetting(TextView textView, int keyboardType, boolean isEncrypt, boolean displayConfirmation) {
        // Passes a null window, to be resolved later from the view's context, and goes through the
        // five-argument window overload, which turns the title bar on.
        this.initTextFieldSetting(textView, null, keyboardType, isEncrypt, displayConfirmation);
    }

    @Override
    public void initTextFieldSetting(TextView textView, int keyboardType, boolean isEncrypt, boolean displayConfirmation, boolean showKeyboardTitleBar) {
        this.initTextFieldSetting(textView, null, keyboardType, isEncrypt, displayConfirmation, showKeyboardTitleBar);
    }

    @Override
    public void initTextFieldSetting(TextView textView, Window window, int keyboardType, boolean isEncrypt, boolean displayConfirmation) {
        this.initTextFieldSetting(textView, window, keyboardType, isEncrypt, displayConfirmation, true);
    }

    @Override
    public void initTextFieldSetting(TextView textView, Window window, int keyboardType, boolean isEncrypt, boolean displayConfirmation, boolean showKeyboardTitleBar) {
        // The cast throws ClassCastException for any TextView that is not an H5KeyboardEditText.
        this.textView = (H5KeyboardEditText) textView;
        // displayConfirmation is passed to setDynamic, and setDisplayConfirmation is not called
        // here, so that Config flag keeps its default of false.
        Config config = new Config().setTextView(this.textView)
                .setWindow(window)
                .setKeyboardType(keyboardType)
                .setEncrypt(isEncrypt)
                .setShowKeyboardTitleBar(showKeyboardTitleBar)
                .setDynamic(displayConfirmation);
        // Set designated activity's window from context if param didn't specify.
        Context context = this.textView.getContext();
        // Wrapped contexts are unwrapped to find the Activity. If no window is passed and no
        // Activity is found, the window stays null and addFlags below throws.
        while (config.getWindow() == null && context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // If the loop ended on an Activity, its window is used; a window passed in by the caller
        // is never replaced.
        if (config.getWindow() == null && context instanceof Activity) {
            config.setWindow(((Activity) context).getWindow());
        }
        // Set key cryption to null if don't need to encrypt.
        if (!config.isEncrypt()) {
            // Config takes the static cryption by default, so it has to be cleared explicitly for
            // fields that are not encrypted.
            config.setKeyboardCryption(null);
        }
        if (this.textView instanceof EditText) {
            // Stops the system input method from opening when the field gains focus, while the
            // field keeps its cursor.
            this.hideSoftInputMethodShowCursor((EditText) this.textView);
        }
        // Hide system screenshot
        config.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Called last, so the view receives a Config whose window, cryption and flags are already
        // final.
        this.textView.initEditText(config);
    }

    private void hideSoftInputMethodShowCursor(EditText editText) {
        setSoftInputMethod(editText, false);
    }

    /**
     * Chooses the method by API level: from 16 it is setShowSoftInputOnFocus, at 14 or 15 it is
     * setSoftInputShownOnFocus, and below 14 the input type is set to TYPE_NULL instead. When
     * reflection fails, the stack trace is printed and the field's input behaviour is left as it
     * was.
     */
    private void setSoftInputMethod(EditText editText, boolean show) {
        String methodName = null;
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (currentApiVersion >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> clazz = EditText.class;
            Method method;
            try {
                method = clazz.getMethod(methodName, boolean.class);
                method.setAccessible(true);
                method.invoke(editText, show);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getContent() {
        return this.textView.getContent();
    }

    @Override
    public void setMinInputLength(int length) {
        this.textView.setMinInputLength(length);
    }

    @Override
    public void setMaxInputLength(int length) {
        this.textView.setMaxInputLength(length);
        // Replaces every filter already on the view with a single LengthFilter, so a length of 6
        // stops input at six characters and any earlier filters are dropped.
        this.textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    @Override
    public void setInputRegex(String regex) {
        // A null regex leaves whatever regex the view already has.
        if (regex == null) {
            return;
        }
        this.textView.setInputRegex(regex);
    }

    @Override
    public int checkContent() {
        return this.textView.checkContent();
    }

    @Override
    public String getCompareContent() {
        return this.textView.getCompareContent();
    }

    @Override
    public void setPlaceHolderString(String placeholderString) {
    }

    @Override
    public void clearContent() {
        this.textView.clearContent();
    }

    @Override
    public void showKeyboard() {
        // The null check makes show and hide do nothing before initialization, where other methods
        // would throw.
        if (this.textView != null) {
            this.textView.showKeyboard();
        }
    }

    @Override
    public void hideKeyboard() {
        if (this.textView != null) {
            this.textView.hideKeyboard();
        }
    }

    @Override
    public String getKeyboardEncryptType() {
        return null;
    }

    @Override
    public boolean checkRegex() {
        return false;
    }

    @Override
    public String getCheckToken() {
        return null;
    }

    /**
     * The keyboard configuration.
     */
    public class Config {

        /**
         * The default for keyboardDrawableId, meaning no drawable has been set.
         */
        public static final int INVALID_RES = -1;

        private Window window;
        private H5KeyboardEditText textView;
        private int keyboardType = 2;
        /**
         * initTextFieldSetting fills this flag from its displayConfirmation argument, separate
         * from the displayConfirmation field below.
         */
        private boolean dynamic = false;
        private boolean displayConfirmation = false;
        private boolean encrypt = false;
        /**
         * Config is an inner class, so this initializer reads the static cryption each time a
         * Config is built, not when the class loads.
         */
        private IKeyboardCryption keyboardCryption = H5MelmetecKeyboard.keyboardCryption;
        private boolean disableKeyPressStatus = false;
        private String keyboardName = "";
        private int keyboardDrawableId = INVALID_RES;
        private boolean showKeyboardIcon = false;
        private boolean showKeyboardTitleBar = true;

        /**
         * Each setter returns this so that calls can be chained, as initTextFieldSetting does.
         */
        public Config setWindow(Window window) {
            this.window = window;
            return this;
        }

        public Config setTextView(H5KeyboardEditText textView) {
            this.textView = textView;
            return this;
        }

        public Config setKeyboardType(int keyboardType) {
            this.keyboardType = keyboardType;
            return this;
        }

        public Config setDynamic(boolean dynamic) {
            this.dynamic = dynamic;
            return this;
        }

        public Config setDisplayConfirmation(boolean displayConfirmation) {
            this.displayConfirmation = displayConfirmation;
            return this;
        }

        public Config setEncrypt(boolean encrypt) {
            this.encrypt = encrypt;
            return this;
        }

        public Config setKeyboardCryption(IKeyboardCryption keyboardCryption) {
            this.keyboardCryption = keyboardCryption;
            return this;
        }

        public Config setDisableKeyPressStatus(boolean disableKeyPressStatus) {
            this.disableKeyPressStatus = disableKeyPressStatus;
            return this;
        }

        public Config setKeyboardName(String keyboardName) {
            this.keyboardName = keyboardName;
            return this;
        }

        public Config setKeyboardDrawableId(int keyboardDrawableId) {
            this.keyboardDrawableId = keyboardDrawableId;
            return this;
        }

        public Config setShowKeyboardIcon(boolean showKeyboardIcon) {
            this.showKeyboardIcon = showKeyboardIcon;
            return this;
        }

        public Config setShowKeyboardTitleBar(boolean showKeyboardTitleBar) {
            this.showKeyboardTitleBar = showKeyboardTitleBar;
            return this;
        }

        public boolean isDisableKeyPressStatus() {
            return disableKeyPressStatus;
        }

        public Window getWindow() {
            return window;
        }

        /**
         * Returns the stored H5KeyboardEditText typed only as a TextView.
         */
        public TextView getTextView() {
            return textView;
        }

        public int getKeyboardType() {
            return keyboardType;
        }

        public boolean isDynamic() {
            return dynamic;
        }

        public boolean isDisplayConfirmation() {
            return displayConfirmation;
        }

        public boolean isEncrypt() {
            return encrypt;
        }

        public IKeyboardCryption getKeyboardCryption() {
            return keyboardCryption;
        }

        public String getKeyboardName() {
            return keyboardName;
        }

        public int getKeyboardDrawableId() {
            return keyboardDrawableId;
        }

        public boolean isShowKeyboardTitleBar() {
            return showKeyboardTitleBar;
        }

        public boolean isShowKeyboardIcon() {
            return showKeyboardIcon;
        }
    }
}

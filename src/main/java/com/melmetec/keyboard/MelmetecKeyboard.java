/*
 * IKeyboard adapter bound to one KeyboardEditText. The initTextFieldSetting overloads all reach
 * the six-argument form, which builds a Config, fills in a window and cryption, turns off soft
 * input on focus, and hands the Config to the text view. Content, length, regex and show or hide
 * calls then forward to that view. The static cryption set through setCryption is the default for
 * every new Config and is dropped when encrypt is false. initTextFieldSetting must run first,
 * because textView stays null until then.
 */
package com.melmetec.keyboard;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.melmetec.keyboard.cryption.IKeyboardCryption;
import com.melmetec.keyboard.view.KeyboardEditText;
import com.melmetec.tchat.extendInterface.keyboard.IKeyboard;

import java.lang.reflect.Method;

public class MelmetecKeyboard implements IKeyboard{

	/**
	 * Set by initTextFieldSetting; content methods other than showKeyboard and hideKeyboard assume
	 * it is non-null.
	 */
	private KeyboardEditText textView;
	/**
	 * Shared by all instances and copied into each Config when that Config is created.
	 */
	private static IKeyboardCryption keyboardCryption;

	public static void setCryption(IKeyboardCryption keyboardCryption) {
		MelmetecKeyboard.keyboardCryption = keyboardCryption;
	}

	/**
	 * This is an inner class, so creating one needs a MelmetecKeyboard instance.
	 */
	public class Config {

		/**
		 * Marks that no keyboard drawable was chosen.
		 */
		public static final int INVALID_RES = -1;
		private Window window;
		private KeyboardEditText textView;

		private int keyboardType = 2;
		private boolean dynamic = false;
		private boolean displayConfirmation = false;
		private boolean encrypt = false;
		/**
		 * Copied from the static field when the Config is created, so a later setCryption does not
		 * change existing Configs.
		 */
		private IKeyboardCryption keyboardCryption = MelmetecKeyboard.keyboardCryption;
		private boolean disableKeyPressStatus = false;
		private String keyboardName = "";
		private int keyboardDrawableId = INVALID_RES;
		private boolean showKeyboardIcon = false;
		private boolean showKeyboardTitleBar = true;

		public Config() {
		}

		/**
		 * Each setter returns this so a Config can be built in one chained expression.
		 */
		public Config setWindow(Window window) {
			this.window = window;
			return this;
		}

		public Config setTextView(KeyboardEditText textView) {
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

	@Override
	public void initTextFieldSetting(TextView textView ,int keyboardType, boolean dynamic) {
		this.initTextFieldSetting(textView, keyboardType, false, dynamic);
	}

	/**
	 * @描述：初始化键盘
	 */
	@Override
	public void initTextFieldSetting(TextView textView, int keyboardType, boolean encrypt, boolean dynamic) {
		this.initTextFieldSetting(textView, null, keyboardType, encrypt, dynamic);
	}

	@Override
	public void initTextFieldSetting(TextView textView, int keyboardType, boolean encrypt, boolean dynamic, boolean showKeyboardTitleBar) {
		this.initTextFieldSetting(textView, null, keyboardType, encrypt, dynamic, showKeyboardTitleBar);
	}

	@Override
	public void initTextFieldSetting(TextView textView, Window window, int keyboardType, boolean encrypt, boolean dynamic) {
		this.initTextFieldSetting(textView, window, keyboardType, encrypt, dynamic, true);
	}

	@Override
	public void initTextFieldSetting(TextView textView, Window window, int keyboardType, boolean encrypt, boolean dynamic, boolean showKeyboardTitleBar) {
		// Throws ClassCastException if the view is not a KeyboardEditText.
		this.textView = (KeyboardEditText) textView;
		// Fields not set here keep their defaults: no confirmation, key press status enabled, an
		// empty name, INVALID_RES drawable and no icon.
		Config config = new Config()
				.setTextView(this.textView)
				.setWindow(window)
				.setKeyboardType(keyboardType)
				.setEncrypt(encrypt)
				.setShowKeyboardTitleBar(showKeyboardTitleBar)
				.setDynamic(dynamic);
		Context context = this.textView.getContext();
		// An explicit window wins; otherwise the window of an Activity context is used. If the
		// view's context is not itself an Activity, the window stays null.
		if (config.getWindow() == null && context instanceof Activity) {
			config.setWindow(((Activity) context).getWindow());
		}
		// Without encryption the cryption is cleared, so the view receives null even when a static
		// cryption exists.
		if (!config.isEncrypt()) {
			config.setKeyboardCryption(null);
		}
		if (this.textView instanceof EditText) {
			/** 隐藏系统键盘 */
			this.hideSoftInputMethodShowCursor((EditText) this.textView);
		}
		// Called last so the view receives the fully filled Config.
		this.textView.initEditText(config);
	}

	/**
	 * 隐藏系统键盘
	 * 
	 * @param editor
	 */
	private void hideSoftInputMethodShowCursor(EditText editor) {
		this.setSoftInputMethod(editor, false);
	}

	/* 设置弹出系统键盘方式 */
	private void setSoftInputMethod(EditText editor,
			boolean showSoftInputOnFocus) {
		// On API 16 and above it calls setShowSoftInputOnFocus by reflection, and on API 14 and 15
		// it calls setSoftInputShownOnFocus. Below API 14 it falls back to TYPE_NULL whatever the
		// flag is.
		String methodName = null;
		// 4.0以上版本
		if (Build.VERSION.SDK_INT >= 16) {
			methodName = "setShowSoftInputOnFocus";
		} else if (Build.VERSION.SDK_INT >= 14) {
			methodName = "setSoftInputShownOnFocus";
		}
		if (methodName == null) {
			editor.setInputType(InputType.TYPE_NULL);
		} else {
			try {
				// 反射隐藏系统键盘
				Method method = EditText.class.getMethod(methodName,
						new Class[] { boolean.class });
				method.setAccessible(true);
				// Reflection failures are only printed and leave the editor unchanged.
				method.invoke(editor, showSoftInputOnFocus);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
    
    /********************************** 输入控件操作 *************************************/
    @Override
    public String getContent() {
    	return this.textView.getContent();
    }

	@Override
	public String getKeyboardEncryptType() {
		// This adapter reports no encrypt type.
		return null;
	}

    @Override
    public int checkContent() {
    	return this.textView.checkContent();
    }
    
    @Override
	public boolean checkRegex() {
		// Always false; regex checking is not done through this method.
		return false;
	}

    @Override
    public String getCompareContent() {
        return this.textView.getCompareContent();
    }

    @Override
	public void clearContent() {
		this.textView.clearContent();
	}
	
    @Override
	public void setMinInputLength(int len) {
    	this.textView.setMinInputLength(len);
    }

    @Override
	public void setMaxInputLength(int len) {
    	// The filter list is replaced by this single length filter, so any earlier filters are
    	// removed; with len 6, at most six characters fit.
    	this.textView.setMaxInputLength(len);
        /**
         * 设置EditText 输入长度
         */
    	this.textView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(len) });
	}

    @Override
	public void setPlaceHolderString(String text) {

    }

    @Override
    public String getCheckToken() {
        return null;
    }

    @Override
	public void setInputRegex(String regex) {
		
		// A null regex is ignored and any regex set earlier stays in force.
		if(regex == null){
			return;
		}else{
			this.textView.setInputRegex(regex);
		}
	}

	/**
	 * @描述：显示键盘
	 */
	@Override
	public void showKeyboard() {		
		// Guarded so that calling it before initTextFieldSetting does nothing.
		if(null != textView ){
			this.textView.showKeyboard();
		}		
	}

	/**
	 * @描述：隐藏键盘
	 */
	@Override
	public void hideKeyboard() {
		if(null != textView ){
			this.textView.hideKeyboard();
		}	
	}    
}

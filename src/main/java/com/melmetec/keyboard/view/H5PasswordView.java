/*
 * Builds a layout holding one KeyboardEditText, binds a keyboard from KeyboardUtils to it and
 * shows it during construction. Every constructor runs init, which calls the overridable hooks
 * initAttrs, then initViews, then inflaterViews.
 */
package com.melmetec.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetec.keyboard.KeyboardUtils;
import com.melmetec.tchat.extendInterface.keyboard.IKeyboard;

public class H5PasswordView extends LinearLayout {

	/**
	 * Replaced on each initKeyboard call.
	 */
	private IKeyboard keyboard;
	private boolean isEncrypted = false;
	private KeyboardEditText mInputView;

	public H5PasswordView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public H5PasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public H5PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	public H5PasswordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs, defStyleAttr);
	}

	private void init(Context context, AttributeSet attrs, int defStyleAttr) {
		initAttrs(context, attrs, defStyleAttr);
		initViews(context);

	}

	protected void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {

	}

	protected void initViews(Context context) {
		inflaterViews(context);
	}

	protected void inflaterViews(Context context) {
		mInputView = new KeyboardEditText(context);
		addView(mInputView);
		// Runs inside the constructor, so a subclass override of getIsEncrypted runs before that
		// subclass's own fields are initialized.
		initKeyboard(mInputView, 1, true, getIsEncrypted());
		mInputView.showKeyboard();
	}

	protected void initKeyboard(TextView textView, int keyboardId, boolean hasSymbol, boolean isEncrypted) {
		keyboard = KeyboardUtils.generateKeyboard(textView);
		// The argument order is swapped from this method's parameters: isEncrypted comes before
		// hasSymbol.
		keyboard.initTextFieldSetting(textView, keyboardId, isEncrypted, hasSymbol);
	}

	public boolean getIsEncrypted() {
		return isEncrypted;
	}

}

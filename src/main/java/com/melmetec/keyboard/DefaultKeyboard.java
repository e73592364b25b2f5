/*
 * Adapts a plain TextView to the IKeyboard interface. Every initTextFieldSetting overload only
 * stores the view. Reading content, clearing and the length setters act on that view directly,
 * while regex, checks, tokens, encryption type and show/hide do nothing or return 0, false or
 * null.
 */
package com.melmetec.keyboard;

import android.view.Window;
import android.widget.TextView;

import com.melmetec.tchat.extendInterface.keyboard.IKeyboard;

public class DefaultKeyboard implements IKeyboard {

	/**
	 * Set only by an initTextFieldSetting overload, and getContent, getCompareContent,
	 * clearContent and the length setters dereference it, so one of those overloads must run
	 * first.
	 */
	private TextView textView;

	@Override
	public void setInputRegex(String regex) {

	}

	@Override
	public int checkContent() {
		return 0;
	}

	@Override
	public boolean checkRegex() {
		return false;
	}

	@Override
	public String getContent() {
		return textView.getText().toString();
	}

	@Override
	public String getCompareContent() {
		// Gives the same plain text as getContent, so comparing two fields compares what was
		// typed.
		return textView.getText().toString();
	}

	@Override
	public String getCheckToken() {
		return null;
	}

	@Override
	public void clearContent() {
		textView.setText("");
	}

	@Override
	public void setPlaceHolderString(String placeHolderString) {

	}

	@Override
	public void setMinInputLength(int length) {
		// The length maps to a width in ems, not a limit on how many characters can be typed, and
		// the same holds for setMaxInputLength.
		textView.setMinEms(length);
	}

	@Override
	public void setMaxInputLength(int length) {
		textView.setMaxEms(length);
	}

	@Override
	public String getKeyboardEncryptType() {
		return null;
	}

	@Override
	public void hideKeyboard() {

	}

	@Override
	public void showKeyboard() {

	}

	@Override
	public void initTextFieldSetting(TextView textView, int keyboardType,
			boolean isEncrypt) {
		this.textView = textView;
	}

	@Override
	public void initTextFieldSetting(TextView textView, int keyboardType,
			boolean isEncrypt, boolean displayConfirm) {
		this.textView = textView;
	}

	@Override
	public void initTextFieldSetting(TextView textView, int keyboardType,
			boolean isEncrypt, boolean displayConfirmation,
			boolean showKeyboardTitleBar) {
		this.textView = textView;
	}

	@Override
	public void initTextFieldSetting(TextView textView, Window window,
			int keyboardType, boolean isEncrypt, boolean displayConfirm) {
		this.textView = textView;
	}

	@Override
	public void initTextFieldSetting(TextView textView, Window window,
			int keyboardType, boolean isEncrypt, boolean displayConfirmation,
			boolean showKeyboardTitleBar) {
		this.textView = textView;
	}
}

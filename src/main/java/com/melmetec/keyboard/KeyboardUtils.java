/*
 * Chooses an IKeyboard implementation by the text view's exact runtime class name, so a subclass
 * of a listed view does not match. Any other view loads the class named by ExtendInterface through
 * reflection, falling back to DefaultKeyboard on any failure.
 */
package com.melmetec.keyboard;

import android.widget.EditText;
import android.widget.TextView;

import com.melmetec.keyboard.view.H5KeyboardEditText;
import com.melmetec.keyboard.view.KeyboardEditText;
import com.melmetec.keyboard.view.KeyboardPasswordEditText;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.extendInterface.keyboard.IKeyboard;

public class KeyboardUtils {

	/**
	 * textView must not be null, because getClass is called on it before the try block.
	 */
	public static IKeyboard generateKeyboard(TextView textView) {
		if (textView.getClass().getName().equals(KeyboardEditText.class.getName())) {
			return new MelmetecKeyboard();
		}
		if (textView.getClass().getName().equals(H5KeyboardEditText.class.getName())) {
			return new H5MelmetecKeyboard();
		}
		if (textView.getClass().getName().equals(KeyboardPasswordEditText.class.getName())) {
			return new MelmetecKeyboard();
		}
		if (textView.getClass().getName().equals(EditText.class.getName())) {
			return new DefaultKeyboard();
		}
		// The named class needs a public no-argument constructor. A null or unknown name, a failed
		// instantiation, or a class that is not an IKeyboard all end in DefaultKeyboard.
		try {
			String className = getBankKeyboardClassName();
			return (IKeyboard) Class.forName(className).newInstance();
		} catch (Exception e) {
			return new DefaultKeyboard();
		}
	}

	/**
	 * @描述：加载键盘实现类
	 */
	private static String getBankKeyboardClassName() {
		return ExtendInterface.getInstance().getKeyboardClass();
	}
}

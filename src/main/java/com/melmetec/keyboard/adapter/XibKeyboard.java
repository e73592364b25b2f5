/*
 * Drives a keyboard widget that is reached only by reflection. Each public method passes the view
 * and a fixed method name to callMethod, which resolves the class by name, finds a public
 * no-argument method and invokes it on the view. Failures are logged and come back as null, which
 * the two value-returning methods turn into defaults.
 */
package com.melmetec.keyboard.adapter;

import android.util.Log;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * Xib 模式的键盘适配<br>
 * Xib模式中,键盘的实现是在 xib 库中,所以需要间接引用.
 */
public class XibKeyboard {
	private static final String TAG = "XibKeyboard";
	/**
	 * 键盘类名称
	 */
	private static final String XIBKEYBOARD_CLASS_NAME = "cn.passguard.PassGuardEdit";
	/**
	 * 显示键盘的方法
	 */
	private static final String SHOW_KEYBOARD = "StartPassGuardKeyBoard";
	/**
	 * 初始化键盘的方法
	 */
	private static final String INIT_KEYBOARD = "initPassGuardKeyBoard";
	/**
	 * 隐藏键盘的方法
	 */
	private static final String HIDE_KEYBOARD = "StopPassGuardKeyBoard";
	/**
	 * 输出内容的方法
	 */
	private static final String RSAAESCONTENT = "getRSAAESCiphertext";
	/**
	 * 清空内容的方法
	 */
	private static final String CLEAR = "clear";
	/**
	 * 获取键盘是否显示的方法.
	 */
	private static final String IS_KEYBOARD_VISIBLE = "isKeyBoardShowing";

	/**
	 * 初始化键盘
	 */
	public static void initKeyboard(TextView obj) {
		XibKeyboard.callMethod(obj, INIT_KEYBOARD);
	}

	/**
	 * 打开键盘
	 */
	public static void showKeyboard(TextView obj) {
		XibKeyboard.callMethod(obj, SHOW_KEYBOARD);
	}

	/**
	 * 关闭键盘
	 */
	public static void hideKeyboard(TextView obj) {
		XibKeyboard.callMethod(obj, HIDE_KEYBOARD);
	}

	/**
	 * 判断键盘是否显示
	 */
	public static boolean isKeyboardVisible(TextView obj) {
		// A null from a failed call and a non-Boolean result both read as not showing.
		Object isVisible = XibKeyboard.callMethod(obj, IS_KEYBOARD_VISIBLE);
		if (isVisible instanceof Boolean) {
			return (Boolean) isVisible;
		}
		return false;
	}

	/**
	 * 获取RSA加密内容
	 */
	public static String getContent(TextView obj) {
		// Any non-String result, including null after a failure, becomes the empty string, so an
		// empty field and a failed call look the same.
		Object result = XibKeyboard.callMethod(obj, RSAAESCONTENT);
		if (result instanceof String) {
			return (String) result;
		}
		return "";
	}

	/**
	 * 清空输入框内容
	 */
	public static void clearContent(TextView obj) {
		XibKeyboard.callMethod(obj, CLEAR);
	}

	/**
	 * 调用Xib键盘类的方法
	 * 
	 * @param methodName
	 *            方法名
	 */
	private static Object callMethod(TextView obj, String methodName) {
		if (obj == null) {
			return null;
		}
		// Stays null if any step below throws.
		Object result = null;
		try {
			// The lookup is repeated on every call. Any exception lands in the catch: a missing
			// class or method, a view that is not of that class, or an error thrown by the method
			// itself.
			Class<?> cls = Class.forName(XIBKEYBOARD_CLASS_NAME);
			Method method = cls.getMethod(methodName);
			result = method.invoke(obj);
		} catch (Exception e) {
			Log.e(TAG, "showKeyboard callMethod " + methodName + " exception : " + e.getStackTrace());
		}

		return result;
	}
}

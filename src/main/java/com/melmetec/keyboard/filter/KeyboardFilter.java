/*
 * Decides whether text for a TextView needs filtering, and grades a password string.
 * needFilterString first runs the view's own InputFilters. For plain number or phone input types,
 * it then checks every character against a fixed allow-list through needFilter. checkContent reads
 * static settings that the setters change for every caller in the process, and returns 0 or a
 * KeyboardConstant error code.
 */
package com.melmetec.keyboard.filter;

import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannedString;
import android.text.TextUtils;
import android.widget.TextView;

import com.melmetec.keyboard.constant.KeyboardConstant;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 键盘输入过滤
 * 
 */
public class KeyboardFilter {
	private static final String CHAR_OR_NUMBER = "[\u4e00-\u9fa5^]";
	/** 电话字符 */
	private static final char[] PHONE_CHARACTERS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '#', '*', '+',
			'-', '(', ')', ',', '/', 'N', '.', ' ', ';' };
	/** 数字 */
	private static final char[] NUMBER_CHARACTERS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
	/**
	 * These bounds are compared against the untrimmed string. The default pattern separately caps
	 * length at 20, so with maxLength set to 30 a 25-character string passes the length checks and
	 * then fails the pattern with code 5.
	 */
	private static int minLength = 8;
	private static int maxLength = 20;
	private static boolean allowChinese = false;
	// 正则表达式必须包含大写字母+数字
	private static String pattern = "^(?=.*?[A-Z])(?=.*\\d)[A-Za-z\\d]{8,20}$";
	// 全部由特殊字符组成
	private static String charPattern = "[^A-Za-z0-9]{6,20}";

	/**
	 * 是否需要过滤输入的字符. 需要过滤输入字符是原内容和结果内容不相同, 或者 是数字/电话输入框, 并且有不允许的字符, 就需要过滤. <br>
	 * 
	 * @param view
	 * @param originalText
	 * @return 返回是否需要过滤字符.
	 */
	public static boolean needFilterString(TextView view, String originalText) {
		if (view == null || originalText == null) {
			return false;
		}
		// 如果自定义了Filter,则使用输入框本身定义的方法过滤
		InputFilter[] filters = view.getFilters();
		for (InputFilter filter : filters) {
			// Each filter sees the whole text as a fresh insert into an empty destination. A null
			// return means the text is accepted unchanged; any differing replacement means the
			// filter would alter it.
			CharSequence resultLength = filter.filter(originalText, 0, originalText.length(), new SpannedString(""), 0,
					0);
			if (resultLength != null) {
				String resultString = resultLength.toString();
				if (!originalText.equals(resultString)) {
					return true;
				}
			}
		}
		// 通过android:inputType获取键盘模式
		int keyboardMode = view.getInputType();
		// This is exact equality, so an input type that adds variation or flag bits to these
		// classes skips the allow-list check.
		if (keyboardMode == InputType.TYPE_CLASS_NUMBER || keyboardMode == InputType.TYPE_CLASS_PHONE) {
			// 判断是否有特殊字符
			if (needFilter(keyboardMode, originalText)) {
				return true;
			}
		}
		return false;
	}

	private static boolean needFilter(int mode, String text) {
		if (text == null) {
			return false;
		}
		char[] allowableArray = null;
		if (mode == InputType.TYPE_CLASS_NUMBER) {
			allowableArray = NUMBER_CHARACTERS;
		} else if (mode == InputType.TYPE_CLASS_PHONE) {
			allowableArray = PHONE_CHARACTERS;
		}
		if (allowableArray == null) {
			return false;
		}
		// Returns true at the first disallowed character. For example, "12a" in number mode stops
		// at 'a', while "+86 10" in phone mode passes every character and gives false.
		for (int position = 0; position < text.length(); position++) {
			boolean contains = false;
			for (char item : allowableArray) {
				if (text.charAt(position) == item) {
					contains = true;
					break;
				}
			}
			if (!contains) {
				return true;
			}
		}
		return false;
	}

	public static int checkContent(String resultLength) {
		// The first failing check decides the code: blank 1, too short 3, too long 2, Chinese 4,
		// pattern 5, all special 5, otherwise 0. For example, "abc12345" has no uppercase letter
		// and returns 5, while "Abc12345" returns 0.
		if (isNotBlank(resultLength)) {
			if (resultLength.length() < minLength) {
				return KeyboardConstant.CHECKPASSWORDERRORCODE_ERRLENGTH_TOOSHORT;
			}
			if (resultLength.length() > maxLength) {
				return KeyboardConstant.CHECKPASSWORDERRORCODE_ERRLENGTH_TOOLONG;
			}
			final Pattern ch = Pattern.compile(CHAR_OR_NUMBER);
			Matcher matcherChar = ch.matcher(resultLength);
			if (!allowChinese && matcherChar.find()) {
				return KeyboardConstant.CHECKPASSWORDERRORCODE_ERRCHINA;
			}
			// 必须包含大写字母和数字
			Pattern p = Pattern.compile(pattern);
			Matcher m = p.matcher(resultLength);
			if (!m.matches()) {
				return KeyboardConstant.CHECKPASSWORDERRORCODE_ERRENG;
			}
			// 不允许全部为特殊字符
			Pattern p1 = Pattern.compile(charPattern);
			Matcher m1 = p1.matcher(resultLength);
			if (m1.matches()) {
				return KeyboardConstant.CHECKPASSWORDERRORCODE_ERRENG;
			}
			return 0;
		}
		return KeyboardConstant.CHECKPASSWORDERRORCODE_ERRNULL;
	}

	private static boolean isNotBlank(String resultLength) {
		// Trimming applies only to this test, so "   " counts as blank and yields code 1.
		return resultLength != null && !TextUtils.isEmpty(resultLength.trim());
	}

	/**
	 * 设置最小长度
	 * 
	 * @param minLengthConfig
	 */
	public static void setMinLength(int minLengthConfig) {
		KeyboardFilter.minLength = minLengthConfig;
	}

	/**
	 * 设置最大长度
	 * 
	 * @param maxLengthConfig
	 */
	public static void setMaxLength(int maxLengthConfig) {
		KeyboardFilter.maxLength = maxLengthConfig;
	}

	/**
	 * 是否允许输入中文
	 * 
	 * @param allowChineseConfig
	 */
	public static void setAllowChinese(boolean allowChineseConfig) {
		KeyboardFilter.allowChinese = allowChineseConfig;
	}
	/**
	 * 输入框中值的正则表达式(只用于检验)
	 * @param pattern
     */
	public static void setPattern(String pattern) {
		// The expression is compiled on each checkContent call, so an invalid one throws there
		// rather than here.
		KeyboardFilter.pattern = pattern;
	}
}

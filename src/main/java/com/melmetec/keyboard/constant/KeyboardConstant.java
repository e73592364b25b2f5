package com.melmetec.keyboard.constant;

/**
 * 键盘常量
 * 
 */
public class KeyboardConstant {
	/** 键盘类型 拨号键盘 */
	public static final int KEYBOARD_DIALPAD = 0;
	/** 键盘类型 数字键盘 */
	public static final int KEYBOARD_NUMBER = 1;
	/** 键盘类型 字母键盘(大小写均可输入) */
	public static final int KEYBOARD_LETTER = 2;
	/** 键盘类型 字母键盘(大写) */
	public static final int KEYBOARD_LETTER_UPPER = 3;
	/** 键盘类型 字符键盘 */
	public static final int KEYBOARD_SYMBOL = 4;
	/** 键盘类型 只允许输入数字 */
	public static final int KEYBOARD_ONLY_NUMBER = 5;
	/** 键盘类型 数字键盘（包含小数点） */
	public static final int KEYBOARD_NUMBER_AND_DOT = 6;

	// 检测输入为空
	public static final int CHECKPASSWORDERRORCODE_ERRNULL = 1;
	// 检测密码过长
	public static final int CHECKPASSWORDERRORCODE_ERRLENGTH_TOOLONG = 2;
	// 检测密码过短
	public static final int CHECKPASSWORDERRORCODE_ERRLENGTH_TOOSHORT = 3;
	// 检测存在中文
	public static final int CHECKPASSWORDERRORCODE_ERRCHINA = 4;
	// 检测不满足规则（密码）
	public static final int CHECKPASSWORDERRORCODE_ERRENG = 5;

}

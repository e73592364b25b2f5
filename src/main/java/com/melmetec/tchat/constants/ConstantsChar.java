/*
 * Shared character constants: a capital X, a pound sign and a single quote.
 */
package com.melmetec.tchat.constants;

public class ConstantsChar {
	
	// 无意义的简写
		public static final char CHAR_X = 'X';
		public static final char CHAR_POUND_SIGN = '#';
		// 字符
		public static final char CHAR_SINGLE_QUOTE = '\'';
		
}

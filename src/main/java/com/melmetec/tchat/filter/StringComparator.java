/*
 * A Comparator<String> that puts strings whose first character is a letter before those whose
 * first character is not. Otherwise it compares first characters ignoring case, then whole
 * strings. The SSStaffContact overload compares namePinyin: when both start with a letter it goes
 * syllable by syllable through the String[] overload, and it breaks remaining ties with checkGBK
 * on uName.
 */
package com.melmetec.tchat.filter;

import android.text.TextUtils;

import com.melmetec.tchat.contacts.message.SSStaffContact;

import java.util.Comparator;

/**支持英文、汉字的排序
 */
public class StringComparator implements Comparator<String> {

	@Override
	public int compare(String key1, String key2) {
		// Null or empty strings sort first here: compare("", "a") is -1 and compare("a", "") is 1.
		if (TextUtils.isEmpty(key1)) {
			if (TextUtils.isEmpty(key2)) {
				return 0;
			} else {
				return -1;
			}
		} else if (TextUtils.isEmpty(key2)) {
			return 1;
		}

		char char1 = key1.charAt(0);
		char char2 = key2.charAt(0);

		// For "b" against "A", the lowercase letters differ, and 'b' - 'a' = 1 puts "A" first. For
		// "a" against "A", the lowercase letters match, so 'a' - 'A' = 32 puts the uppercase one
		// first.
		char lowerChar1 = Character.toLowerCase(char1);
		char lowerChar2 = Character.toLowerCase(char2);

		boolean isLetterChar1 = Character.isLetter(char1);
		boolean isLetterChar2 = Character.isLetter(char2);

		int result;

		// 英文排前面 中文再后面
		if (!isLetterChar1 && isLetterChar2) {
			result = 1;
		} else if (isLetterChar1 && !isLetterChar2) {
			result = -1;
		} else if (lowerChar1 == lowerChar2) {
			// 忽略大小写相同时按原字符区分
			result = char1 - char2;
		} else {
			result = lowerChar1 - lowerChar2;
		}

		if (0 == result) {
			// When the first characters are the same, String.compareTo on the whole strings
			// decides, so "ab" against "ac" gives -1.
			result = key1.compareTo(key2);
		}

		return result;
	}

	public int compare(SSStaffContact data1, SSStaffContact data2) {
		String key1 = data1.getNamePinyin();
		String key2 = data2.getNamePinyin();

		// Unlike compare(String, String), an empty pinyin sorts last here.
		if (TextUtils.isEmpty(key1)) {
			if (TextUtils.isEmpty(key2)) {
				return 0;
			} else {
				return 1;
			}
		} else if (TextUtils.isEmpty(key2)) {
			return -1;
		}

		char char1 = key1.charAt(0);
		char char2 = key2.charAt(0);

		boolean isLetterChar1 = Character.isLetter(char1);
		boolean isLetterChar2 = Character.isLetter(char2);

		int result = 0;

		// if both of them are alphabet
		if (isLetterChar1 && isLetterChar2) {
			// Both getNamePinyinArr results must be non-null, because their lengths are read.
			result = compare(data1.getNamePinyinArr(), data2.getNamePinyinArr());
		} else {
			// 英文排前面 中文再后面
			result = compare(key1, key2);
		}

		if (0 == result) {
			result = checkGBK(result, data1.getuName(), data2.getuName());
		}

		return result;
	}

	protected int checkGBK(int result, String TStr, String OStr) {
		if (TextUtils.isEmpty(TStr) || TextUtils.isEmpty(OStr)) {
			return result;
		}
		// Returns the difference between the first character codes, so "A" against "B" gives -1.
		// If either name is empty, the incoming result is kept.
		return TStr.charAt(0) - OStr.charAt(0);
	}

	/**
	 * Walks to the length of the longer array and uses null for a missing slot, which
	 * compare(String, String) ranks lowest. So ["li"] sorts before ["li","ming"].
	 */
	public int compare(String[] pinyin1Arr, String[] pinyin2Arr) {
		int result = 0;

		int item1Length = pinyin1Arr.length;
		int item2Length = pinyin2Arr.length;

		int compareLength = 0;

		if (item1Length >= item2Length) {
			compareLength = item1Length;
		} else {
			compareLength = item2Length;
		}

		for (int i = 0; i < compareLength; i++) {
			String key1 = (i < item1Length) ? pinyin1Arr[i] : null;
			String key2 = (i < item2Length) ? pinyin2Arr[i] : null;

			if (!TextUtils.isEmpty(key1) && !TextUtils.isEmpty(key2)) {
				char char1 = key1.charAt(0);
				char char2 = key2.charAt(0);

				boolean isLetterChar1 = Character.isLetter(char1);
				boolean isLetterChar2 = Character.isLetter(char2);

				// Within this walk, a non-letter syllable sorts before a letter one (-1), the
				// reverse of the order used by compare(String, String).
				if (!isLetterChar1 && isLetterChar2) {
					return -1;
				} else if (isLetterChar1 && !isLetterChar2) {
					return 1;
				}
			}

			result = compare(key1, key2);

			if (0 != result) {
				return result;
			}
		}

		return result;
	}

}

package com.melmetec.contactui.util;

/**
 * 手机号输入格式化: an 11-digit mobile number is shown as "XXX XXXX XXXX", with a separator space
 * at index 3 and index 8. parsePhoneNumber says which single edit brings the text one step closer
 * to that form; the caller applies it and parses again until the answer is 0.
 */
public class PhoneNumUtils {

    /** 分隔符 **/
    private static final char SEPARATOR = ' ';
    /** 第一个分隔符的位置 **/
    private static final int FIRST_SEPARATOR_INDEX = 3;
    /** 第二个分隔符的位置 **/
    private static final int SECOND_SEPARATOR_INDEX = 8;
    /** 格式化后的最大长度: 11 位数字加 2 个分隔符 **/
    private static final int MAX_LENGTH = 13;

    /**
     * @return 0 格式正确; 1 有一个位置不对的分隔符 (see getOneInvalidSeparatorIndex); 2 需在第 3 位插入分隔符;
     *         3 需在第 8 位插入分隔符; 4 超长, 删除最后一个字符
     */
    public static int parsePhoneNumber(String phoneNumber) {
        // Null counts as already formatted, so the caller's loop ends.
        if (phoneNumber == null) {
            return 0;
        }
        // Misplaced separators are reported before any insertion, so stray spaces are removed
        // first. For example, "12345678901" gives 2. "123 45678901" gives 3. "123 4567 8901" gives
        // 0.
        if (getOneInvalidSeparatorIndex(phoneNumber) >= 0) {
            return 1;
        }
        int length = phoneNumber.length();
        if (length > FIRST_SEPARATOR_INDEX && phoneNumber.charAt(FIRST_SEPARATOR_INDEX) != SEPARATOR) {
            return 2;
        }
        if (length > SECOND_SEPARATOR_INDEX && phoneNumber.charAt(SECOND_SEPARATOR_INDEX) != SEPARATOR) {
            return 3;
        }
        // This is reached only with both separators in place, so a length of 14 or more means more
        // than 11 digits.
        if (length > MAX_LENGTH) {
            return 4;
        }
        return 0;
    }

    /**
     * @return 第一个不在第 3 位或第 8 位的分隔符的位置, -1 when there is none
     */
    public static int getOneInvalidSeparatorIndex(String phoneNumber) {
        if (phoneNumber == null) {
            return -1;
        }
        for (int i = 0; i < phoneNumber.length(); i++) {
            if (phoneNumber.charAt(i) == SEPARATOR && i != FIRST_SEPARATOR_INDEX && i != SECOND_SEPARATOR_INDEX) {
                return i;
            }
        }
        return -1;
    }
}

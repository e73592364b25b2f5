package com.melmetec.tchat.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Format checks of what users type: mobile and desk phone numbers, user names, and identity
 * documents (resident identity card with its check digit, passport, permanent resident card).
 * The int-returning checks give 0 for a valid value and a reason code otherwise.
 */
public class RegexUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern TEL = Pattern.compile("^[+]?[0-9][0-9\\- ]*[0-9]$|^[0-9]$");
    private static final Pattern USER_NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9·._\\- ]{1,20}$");
    private static final Pattern PASSPORT = Pattern.compile("^[A-Za-z0-9]{5,17}$");
    private static final Pattern OLD_RESIDENT_CARD = Pattern.compile("^[A-Z]{3}\\d{12}$");
    private static final Pattern ID_CARD_18 = Pattern.compile("^\\d{17}[0-9Xx]$");

    /**
     * ID_WEIGHTS[i] weighs digit i of the first 17. The weighted sum modulo 11 indexes
     * ID_CHECK_CODES.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone.trim()).matches();
    }

    /**
     * 0 for a valid mobile number, 1 when empty, 2 when not 11 characters, 3 when not a mobile
     * number.
     */
    public static int isPhoneXi(String phone) {
        // A string of spaces only counts as empty (1), not as a wrong length.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone.trim())) {
            return 1;
        }
        // The length is taken after trimming, so " 13912345678 " passes as 11.
        if (phone.trim().length() != 11) {
            return 2;
        }
        return MOBILE.matcher(phone.trim()).matches() ? 0 : 3;
    }

    /**
     * 0 for a phone number of digits (with an optional leading '+', inner '-' or spaces), 1 when
     * empty, 2 otherwise.
     */
    public static int isTel(String tel) {
        if (TextUtils.isEmpty(tel) || TextUtils.isEmpty(tel.trim())) {
            return 1;
        }
        return TEL.matcher(tel.trim()).matches() ? 0 : 2;
    }

    /** Chinese characters, letters, digits, spaces and · . _ -, 1 to 20 of them. */
    public static boolean isUserNameValid(String name) {
        return !TextUtils.isEmpty(name) && USER_NAME.matcher(name).matches();
    }

    /**
     * Resident identity card number: 0 when valid, 1 when empty, 2 when not 18 characters or not
     * digits (with a last X), 3 when the birth date is impossible, 4 when the check digit is
     * wrong.
     */
    public static int checkCredential(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return 1;
        }
        // Only the last of the 18 characters may be X, in upper or lower case.
        if (!ID_CARD_18.matcher(idCard).matches()) {
            return 2;
        }
        // Characters 7 to 14 are the birth date yyyyMMdd. The pattern above makes them digits, so
        // parseInt cannot fail here.
        int year = Integer.parseInt(idCard.substring(6, 10));
        int month = Integer.parseInt(idCard.substring(10, 12));
        int day = Integer.parseInt(idCard.substring(12, 14));
        // An impossible date (3) is reported before a wrong check digit (4).
        if (year < 1900 || month < 1 || month > 12 || day < 1 || day > daysOfMonth(year, month)) {
            return 3;
        }
        return checkDigitMatches(idCard) ? 0 : 4;
    }

    public static boolean checkPassport(String passport) {
        return !TextUtils.isEmpty(passport) && PASSPORT.matcher(passport).matches();
    }

    /**
     * Permanent resident identity card of foreigners: the 18-digit form with its check digit, or
     * the older form of three capital letters and twelve digits.
     */
    public static boolean checkResidentIdCard(String card) {
        if (TextUtils.isEmpty(card)) {
            return false;
        }
        // The older form has no check digit, so a pattern match is enough.
        if (OLD_RESIDENT_CARD.matcher(card).matches()) {
            return true;
        }
        return ID_CARD_18.matcher(card).matches() && checkDigitMatches(card);
    }

    private static boolean checkDigitMatches(String idCard) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // Example: a weighted sum of 100 gives 100 % 11 = 1, so the last character must be '0'. A
        // lower-case x counts as X.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }

    private static int daysOfMonth(int year, int month) {
        switch (month) {
            case 2:
                // Leap years: 2000 gives 29 days, 1900 gives 28.
                return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0 ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }
}

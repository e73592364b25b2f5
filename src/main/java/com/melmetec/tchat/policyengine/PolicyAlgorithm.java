/*
 * Stateless predicates for policy rules. checkOp dispatches on an operator string to equality
 * logic, text or numeric comparison, or comma-list membership, and returns false for any operator
 * it does not recognise. opTime separately tests whether a time falls in a window, where -1 marks
 * an open bound. Operator strings are matched with case-sensitive equals.
 */
package com.melmetec.tchat.policyengine;

import android.text.TextUtils;

import java.math.BigDecimal;

import com.melmetec.tchat.policyengine.utils.Utils;

public class PolicyAlgorithm {

    /**
     * .positive. returns arg and .negative. inverts it; any other operator gives false, even when
     * arg is true.
     */
    public static boolean logicOp(String op, boolean arg) {
        if (PolicyAlgorithm.OP_POSITIVE.equals(op)) {
            return arg;
        }

        if (PolicyAlgorithm.OP_NEGATIVE.equals(op)) {
            return !arg;
        }
        return false;
    }

    /**
     * Positive means the two strings are equal and negative means they differ; an unknown operator
     * gives false.
     */
    public static boolean logicOp(String op, String key, String value) {
        if (PolicyAlgorithm.OP_POSITIVE.equals(op)) {
            return logicPositive(key, value);
        }

        if (PolicyAlgorithm.OP_NEGATIVE.equals(op)) {
            return logicNegative(key, value);
        }

        return false;
    }

    public static boolean logicPositive(String policyValue, String inputValue) {
        // TextUtils.equals treats two nulls as equal, so logicPositive(null, null) is true and
        // logicNegative(null, null) is false.
        if (TextUtils.equals(policyValue, inputValue)) {
            return true;
        }

        return false;
    }

    public static boolean logicNegative(String policyValue, String inputValue) {
        if (TextUtils.equals(policyValue, inputValue)) {
            return false;
        }

        return true;
    }

    /**
     * .eq. and .neq. compare text, so "1.0" .eq. "1" is false. Ordered operators go through
     * numbers instead.
     */
    public static boolean arithmeticOp(String op, String key, String value) {
        if (".eq.".equals(op)) {
            return opEq(key, value);
        }

        if (".neq.".equals(op)) {
            return opNeq(key, value);
        }

        // Ordered operators apply only when both sides are numeric; otherwise the result is false.
        // Values are compared at full precision, so numbers outside the int range are supported.
        if (Utils.isNumeric(key) && Utils.isNumeric(value)) {
            // compareTo yields -1, 0 or 1, which is then tested against 0 by the int overload. For
            // example, "10" .gt. "9" gives compareTo 1, and opGt(1, 0) is true.
            return arithmeticOp(op, new BigDecimal(key).compareTo(new BigDecimal(value)), 0);
        }

        return false;
    }

    /**
     * Handles six operators; any other string, such as ".time.", gives false.
     */
    public static boolean arithmeticOp(String op, int key, int value) {

        if (".gt.".equals(op)) {
            return opGt(key, value);
        }

        if (".lt.".equals(op)) {
            return opLt(key, value);
        }

        if (".eq.".equals(op)) {
            return opEq(key, value);
        }

        if (".neq.".equals(op)) {
            return opNeq(key, value);
        }

        if (".gte.".equals(op)) {
            return opGte(key, value);
        }

        if (".lte.".equals(op)) {
            return opLte(key, value);
        }

        return false;
    }

    public static boolean opGt(int key, int value) {
        return key > value;
    }

    public static boolean opGte(int key, int value) {
        return key >= value;
    }

    public static boolean opLt(int key, int value) {
        return key < value;
    }

    public static boolean opLte(int key, int value) {
        return key <= value;
    }

    public static boolean opEq(String key, String value) {
        return TextUtils.equals(key, value);
    }

    public static boolean opEq(int key, int value) {
        return key == value;
    }

    public static boolean opNeq(String key, String value) {
        return !TextUtils.equals(key, value);
    }

    public static boolean opNeq(int key, int value) {
        return key != value;
    }

    /**
     * Both bounds are inclusive: with start 100 and end 200, 200 passes and 201 fails. The start
     * == -1 branch is checked before the end == -1 branch.
     */
    public static boolean opTime(long startTime, long endTime, long currentTime) {
        // -1表示无时间限制，全天有效

        if (startTime == -1) {
            return currentTime > endTime ? false : true;
        }

        if (endTime == -1) {
            return currentTime < startTime ? false : true;
        }

        if (currentTime < startTime || currentTime > endTime) {
            return false;
        }

        return true;
    }

    /**
     * Items are split on commas with no trimming, so "b" matches "a,b" but not "a, b". Empty input
     * gives false. A list made only of commas, such as ",,", splits into an empty array and also
     * gives false.
     */
    public static boolean inOp(String key, String fields) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(fields)) {
            return false;
        }
        String[] values = fields.split(",");
        if (values.length == 0) {
            return false;
        }

        for (String value : values) {
            if (key.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty key or list gives false rather than true, so a not-in rule fails when either side is
     * empty. notInOp("c", "a,b") is true.
     */
    public static boolean notInOp(String key, String fields) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(fields)) {
            return false;
        }

        String[] values = fields.split(",");
        if (values.length == 0) {
            return false;
        }

        for (String value : values) {
            if (key.equals(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the same exact, untrimmed comma-list match as inOp.
     */
    public static boolean inFieldsOp(String key, String fields) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(fields)) {
            return false;
        }
        String []values = fields.split(",");
        if (values.length == 0) {
            return false;
        }

        for (String value : values) {
            if (key.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * checkOp has no branch for OP_TIME, so ".time." falls through to false; time windows must go
     * through opTime.
     */
    public static boolean checkOp(String op, String key, String value) {
        if (OP_POSITIVE.equals(op) || OP_NEGATIVE.equals(op)) {
            return PolicyAlgorithm.logicOp(op, key, value);
        }
        else if (".eq.".equals(op) || ".lt.".equals(op)
                || ".gt.".equals(op) || ".gte.".equals(op)
                || ".lte.".equals(op) || ".neq.".equals(op)) {
            return PolicyAlgorithm.arithmeticOp(op, key, value);
        } else if (PolicyAlgorithm.OP_IN_FIELDS.equals(op)) {
            return PolicyAlgorithm.inFieldsOp(key, value);
        }else if (PolicyAlgorithm.OP_NOT_IN.equals(op)) {
            return PolicyAlgorithm.notInOp(key, value);
        }else if(PolicyAlgorithm.OP_IN.equals(op)){
            return PolicyAlgorithm.inOp(key,value);
        }

        return false;
    }

    // 逻辑操作
    public static final String OP_POSITIVE = ".positive.";
    public static final String OP_NEGATIVE = ".negative.";

    public static final String OP_TIME = ".time.";

    //字段操作
    public static final String OP_IN_FIELDS = ".inFields.";

    //单个元素操作
    public static final String OP_NOT_IN = ".notin.";
    public static final String OP_IN = ".in.";
}

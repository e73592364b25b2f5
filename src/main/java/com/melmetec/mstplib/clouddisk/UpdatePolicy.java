/*
 * Two kinds of share update with codes 1 and 2. valueOf(int) maps a code back and returns null for
 * anything else, so valueOf(0) gives null.
 */
package com.melmetec.mstplib.clouddisk;

/**
 * 分享里部分更新内容
 * 
 *
 */
public enum UpdatePolicy {
    /**
     * Codes start at 1, so value() differs from ordinal() and must not be swapped for it.
     */
    MODIFT_PASSWORD(1), DELETE_PASSWORD(2);

    private int mValue;

    UpdatePolicy(int value) {
        mValue = value;
    }

    /**
     * Overloads the built-in valueOf(String); the switch must list every constant's code.
     */
    public static UpdatePolicy valueOf(int value) {
        UpdatePolicy updatePolicy = null;

        switch (value) {
            case 1:
                updatePolicy = MODIFT_PASSWORD;
                break;

            case 2:
                updatePolicy = DELETE_PASSWORD;
                break;

            default:
                break;
        }

        return updatePolicy;
    }

    public int value() {
        return mValue;
    }
}

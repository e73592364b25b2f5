/*
 * Maps file visibility (secret or public) to the integer codes 0 and 1, and converts back from a
 * code.
 */
package com.melmetec.mstplib.clouddisk;

/**
 * 文件可见策略--私有/公共
 *
 */
public enum VisibilityPolicy {
    /**
     * 私有
     */
    SECRET(0),

    /**
     * 公共
     */
    PUBLIC(1);

    private int mValue;

    private VisibilityPolicy(int value) {
        this.mValue = value;
    }

    public static VisibilityPolicy[] getItems() {
        return new VisibilityPolicy[]{SECRET, PUBLIC};
    }

    /**
     * Codes other than 0 and 1 give null instead of throwing.
     */
    public static VisibilityPolicy valueOf(int value) {
        switch (value) {
            case 0:
                return SECRET;
            case 1:
                return PUBLIC;
        }
        return null;
    }

    public int value() {
        return mValue;
    }
}

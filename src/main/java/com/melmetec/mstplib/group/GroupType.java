/*
 * Defines the two kinds of group, a regular group and a discussion group, with codes 0 and 1.
 */
package com.melmetec.mstplib.group;

/**
 * 群类型枚举，定义群类型
 * 
 */
public enum GroupType {
    /**
     * 群
     */
    GROUP(0),
    /**
     * 讨论组
     */
    DISCUSSIONGROUP(1);


    GroupType(int value) {
        mValue = value;
    }

    /**
     * Codes other than 0 and 1 give null.
     */
    public static GroupType valueOf(int value) {
        switch (value) {
            case 0:
                return GROUP;
            case 1:
                return DISCUSSIONGROUP;
        }
        return null;
    }

    public int value() {
        return mValue;
    }

    private int mValue;
}

/*
 * Defines the two member roles, common member and owner or administrator, with integer codes 0 and
 * 1.
 */
package com.melmetec.mstplib.group;

/**
 * 群角色枚举类，定义了群成员以及管理员两种群角色
 * 
 */
public enum GroupMemberRole {
    /**
     * 群成员
     */
    COMMON(0),
    /**
     * 群主或群管理员
     */
    ADMINISTRATOR(1);


    private int mValue;

    private GroupMemberRole(int value) {
        mValue = value;
    }

    /**
     * Any code other than 0 or 1 gives null, which callers pass on unchanged.
     */
    public static GroupMemberRole valueOf(int value) {
        switch (value) {
            case 0:
                return COMMON;
            case 1:
                return ADMINISTRATOR;
        }
        return null;
    }

    public int value() {
        return mValue;
    }
}

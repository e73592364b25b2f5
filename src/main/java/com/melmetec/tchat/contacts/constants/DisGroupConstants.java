/*
 * Collects numeric codes for group member operations and string keys for a group cache.
 */
package com.melmetec.tchat.contacts.constants;

public class DisGroupConstants
{
        /**
         * Small initial capacity of 16 for hash maps.
         */
        public static final int HASHMAP_SMALL_SIZE = 16;
        
        // 以下为操作群成员的常量定义
        public static final int APPLY_JOIN_DISGROUP = 1;

        /**
         * Member operation codes run 1 to 10 in order, starting from APPLY_JOIN_DISGROUP. Each
         * value must stay distinct so that a code identifies one operation.
         */
        public static final int INVETE_JOIN_DISGROUP = 2;

        public static final int AGREE_JOIN_DISGROUP = 3;

        public static final int ADD_NEW_MANAGER = 4;

        public static final int CANCEL_MANAGER = 5;

        public static final int MODIFY_NICK_NAME = 6;

        public static final int SETTING_SILINCE = 7;

        public static final int DELETE_MEMBERS = 8;

        public static final int QUIT_DISGROUP = 9;

        public static final int LEAVE_JOB = 10;

        /**
         * This error code is the string "-1", not an int, so compare it with equals.
         */
        public static final String ERR_CREATE_GROUP_UNKNOWN = "-1";
        
        public static final String CONTACT_GROUP_CACHE_COMPANYID = "groupCache_CompanyId";
        public static final String CONTACT_GROUP_CACHE_ROOTGID = "groupCache_rootGid";
        public static final String CONTACT_GROUP_CACHE_SUBFLAG = "groupCache_SubFlag";
        public static final String CONTACT_GROUP_CACHE_FLAG = "groupCache_Flag";
        public static final String CONTACT_GROUP_CACHE_REMOVE_SELF = "groupCache_removeMyself";
}

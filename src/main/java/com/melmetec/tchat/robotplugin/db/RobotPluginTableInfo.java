/*
 * Holds the table and column name strings for the robot plugin table as constants inside one
 * nested class, so callers can refer to the columns without repeating literals.
 */
package com.melmetec.tchat.robotplugin.db;

public class RobotPluginTableInfo {

    // 表
    public static final class TableRobotContact {
        /**
         * Table name; each constant below is one column name in this table.
         */
        public static final String TABLE = "table_robotcontact";

        public static final String APPUAID = "appUAId";
        public static final String VERSIONNUM = "versionNum";
        public static final String APPNAME = "appName";
        public static final String LOGOURL = "logoUrl";
        public static final String REMARK = "remark";
        public static final String APPFILEURL = "appFileUrl";
        public static final String GROUPNAME = "groupName";
        public static final String ISNEEDLOGINAUTH = "isNeedLoginAuth";
        public static final String SECRETKEY = "secretKey";
        public static final String ISVISIBLE = "isVisible";
        public static final String BACKADDR = "backAddr";
        public static final String HOMEADDR = "homeAddr";
        public static final String PCHOMEADDR = "pcHomeAddr";
        public static final String APPTAG = "appTag";
        public static final String QUESTIONLIST = "questionList";
        public static final String DISCLAIMER = "disclaimer";
        /**
         * The constant name is singular, but the column text is the plural "locations".
         */
        public static final String LOCATION = "locations";
        public static final String GROUPTITLE = "groupTitle";
        public static final String APPLETID = "appletId";
        /**
         * The column text keeps a capital "ID", unlike the bean's classId.
         */
        public static final String CLASSID = "classID";
        public static final String CPYGID = "gId";
        public static final String ISSHOW = "isshow";
        public static final String PARENTUAID = "parentUAId";
        public static final String SHOWDISCLAIMER = "showDisclaimer";
        public static final String SHOWVERIFY = "showVerify";
        public static final String SHOWVERIFYTIP = "showVerifyTip";
        public static final String CATEGORY = "category";
        public static final String ISINTERNALLINK = "isInternalLink";
        public static final String ISNEEDVERIFY = "isNeedVerify";
        /**
         * The six ext0 to ext5 columns are general extension slots.
         */
        public static final String EXT0 = "ext0";
        /**
         * fillAppPluginInfo writes the entity's ext1 field as the JSON applet id list, and
         * entityTurnToAppPlugin reads it back.
         */
        public static final String EXT1 = "ext1";
        public static final String EXT2 = "ext2";
        public static final String EXT3 = "ext3";
        public static final String EXT4 = "ext4";
        public static final String EXT5 = "ext5";

        /**
         * Declared after the extension columns, apart from the other columns.
         */
        public static final String REDNUM = "rednum";
    }
}

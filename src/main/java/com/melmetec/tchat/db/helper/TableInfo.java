/*
 * Integer codes for table categories, plus a holder for the column changes to apply to one table.
 */
package com.melmetec.tchat.db.helper;

/**
 * 数据库表结构信息记录类
 */
public class TableInfo {

    public static final int TYPE_CONTACTS = 0;

    public static final int TYPE_ORG = 1;

    public static final int TYPE_CONFIG = 2;

    public static final int TYPE_TEL_MEETING = 3;

    public static final int TYPE_REPETI_MEETING = 4;

    public static final int TYPE_VOIP_MEETING = 5;

    public static final int TYPE_MEETING = 6;

    public static final int TYPE_GROUP = 7;

    public static final int TYPE_FRIEND = 8;

    public static final int TYPE_BANK_NOTICE = 9;

    /**
     * Mutable holder with public, unchecked fields: a table name, an array of SQL strings and an
     * array of column names.
     */
    public static class TableColumnUpdate {
        public String tablename;
        public String[] columnSQLs;
        public String[] columnNames;
    }
}

/*
 * Declares, as string constants, the column names and CREATE TABLE statements for two tables.
 * table_collect holds favorite files, and table_accessorys holds cached attachments keyed by
 * company, url and thumbnail flag. The table and column names match those in the Room schema of
 * AbstractDownloadRoomDatabase_Impl, so SQL written with these constants addresses the same
 * tables.
 */
package com.melmetec.tchat.download.db;

public class FileTableInfo {

    /**
     * Each row is one collected file. fileID is the only primary-key column, so a given file id
     * can appear once across all companies, not once per company.
     */
    public static class TableCollect {
        public static final String TABLE = "table_collect";

        /** 公司id */
        public static final String COMPANY_ID = "companyId";

        /** url权限 */
        public static final String RES_AUTH = "urlAuth";

        /** 主键id */
        public static final String RES_ID = "fileID";

        /** 文件路径 */
        public static final String RES_URL = "url";

        /** 文件大小 */
        public static final String RES_SIZE = "size";

        /** 文件名称 */
        public static final String RES_NAME = "fName";

        /** 文件类型 */
        public static final String RES_TYPE = "resType";

        /**
         * fForm
         */
        public static final String RES_FORM = "fForm";
        /**
         * 文件作者
         */
        public static final String RES_AUTHOR = "author";

        /**
         * 作者名称
         */
        public static final String RES_AUTHOR_NAME = "authorName";

        /**
         * 创建时间
         */
        public static final String RES_CREATTIME = "res";

        /**
         * 文件是否已收藏
         */
        public static final String RES_ISCOLLECTED = "isCollected";

        /**
         * 收藏状态
         */
        public static final String RES_STATUS = "status";

        public static final String EXT0 = "ext0";
        public static final String EXT1 = "ext1";
        public static final String EXT2 = "ext2";

        /**
         * The creation-time column is named "res" (RES_CREATTIME), so queries must use that
         * constant rather than a createTime name. IF NOT EXISTS leaves an already existing table
         * untouched, and fileID alone forms the key.
         */
        public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "
                + TABLE + "("
                + COMPANY_ID + " INTEGER,"
                + RES_ID + " INTEGER,"
                + RES_CREATTIME + " INTEGER,"
                + RES_ISCOLLECTED + " INTEGER,"
                + RES_SIZE + " INTEGER,"
                + RES_URL + " INTEGER,"
                + RES_AUTH + " TEXT,"
                + RES_FORM + " TEXT,"
                + RES_NAME + " TEXT,"
                + RES_AUTHOR + " TEXT,"
                + RES_AUTHOR_NAME + " TEXT,"
                + RES_TYPE + " INTEGER,"
                + RES_STATUS + " INTEGER,"
                + EXT0 + " TEXT, "
                + EXT1 + " TEXT, "
                + EXT2 + " TEXT, "
                + "PRIMARY KEY(" + RES_ID +
                "))";
    }


    /**
     * Each row maps a resource url to its name, type and local path. The key includes isThumbnail,
     * so the same url can hold a full-size row and a thumbnail row per company.
     */
    public static class TableAccessorys {
        public static final String TABLE = "table_accessorys";

        /** 公司id */
        public static final String COMPANY_ID = "companyId";

        /** 文件url */
        public static final String RES_URL = "resUrl";

        public static final String RES_NAME = "resName";

        public static final String RES_PATH = "resPath";

        public static final String RES_TYPE = "resType";

        /** 是否为缩略图 */
        public static final String IS_THUMBNAIL = "isThumbnail";

        /** 扩展字段 */
        public static final String EXT0 = "ext0";
        public static final String EXT1 = "ext1";
        public static final String EXT2 = "ext2";

        /**
         * resType and isThumbnail default to 0 when an insert omits them, so a row saved without
         * the flag counts as the non-thumbnail entry under the composite key.
         */
        public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "
                + TABLE + "("
                + RES_URL + " TEXT,"
                + RES_NAME + " TEXT,"
                + RES_PATH + " TEXT,"
                + RES_TYPE + " INTEGER DEFAULT(0),"
                + IS_THUMBNAIL + " INTEGER DEFAULT(0),"
                + COMPANY_ID + " INTEGER,"
                + EXT0 + " TEXT,"
                + EXT1 + " TEXT,"
                + EXT2 + " TEXT,"
                + "PRIMARY KEY(" + COMPANY_ID  + "," + RES_URL + "," + IS_THUMBNAIL +
                "))";
    }
}

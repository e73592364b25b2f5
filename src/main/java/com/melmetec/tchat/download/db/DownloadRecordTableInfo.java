/*
 * Holds the table name, column names and a CREATE TABLE statement for the download-record table
 * TableDownloadRecord as string constants. The table and column names are the same ones used in
 * the Room schema of AbstractDownloadRoomDatabase_Impl.
 */
package com.melmetec.tchat.download.db;

public class DownloadRecordTableInfo {

    public static final class TableDownloadRecord {
        public static final String TABLE = "TableDownloadRecord";

        public static final String DOWNLOADID = "downloadId";

        public static final String LOCALPATH = "localPath";

        public static final String FILENAME = "fileName";

        public static final String FILESIZE = "fileSize";

        /**
         *  下载类型
         */
        public static final String FILEDOWNLOADTYPE = "fileDownloadType";

        public static final String CREATETIME = "createTime";

        public static final String FILETYPE = "fileType";

        public static final String URLINFO = "urlInfo";

        /**
         * 下载状态
         */
        public static final String STATE = "state";

        /**
         * Six spare columns, ext0 to ext5, with no named use here; their SQL types are set only in
         * CREATE_SQL.
         */
        public static final String EXT0 = "ext0";
        public static final String EXT1 = "ext1";
        public static final String EXT2 = "ext2";
        public static final String EXT3 = "ext3";
        public static final String EXT4 = "ext4";
        public static final String EXT5 = "ext5";

        /**
         * Built by concatenating the constants above. IF NOT EXISTS makes it do nothing when the
         * table is already present, so changed column types here do not reach an existing table.
         * downloadId alone is the primary key, so each download id has at most one row.
         */
        public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "
                + TABLE + "("
                + DOWNLOADID + " INTEGER,"
                + LOCALPATH + " TEXT,"
                + FILENAME + " TEXT,"
                + FILESIZE + " TEXT,"
                + FILEDOWNLOADTYPE + " INTEGER,"
                + CREATETIME + " INTEGER,"
                + FILETYPE + " TEXT,"
                + URLINFO + " TEXT,"
                + STATE + " INTEGER,"
                + EXT0 + " INTEGER, "
                + EXT1 + " TEXT, "
                + EXT2 + " TEXT, "
                + EXT3 + " INTEGER, "
                + EXT4 + " INTEGER, "
                + EXT5 + " INTEGER, "
                + "PRIMARY KEY(" + DOWNLOADID + "))";
    }
}

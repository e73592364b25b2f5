/*
 * Room database definition for the download module, exposing one DAO each for attachments,
 * download records and favorite files. AbstractDownloadRoomDatabase_Impl supplies the DAO
 * instances and the table schema.
 */
package com.melmetec.tchat.download.db.room;

import com.melmetec.tchat.db.wcdb.WcdbRoomDatabase;
import com.melmetec.tchat.download.db.room.dao.AccessoryDao;
import com.melmetec.tchat.download.db.room.dao.DownloadRecordDao;
import com.melmetec.tchat.download.db.room.dao.FileInfoDao;

/**
 * file_download模块数据库配置
 */
public abstract class AbstractDownloadRoomDatabase extends WcdbRoomDatabase {
    /**
     * Equals the version 1 passed to RoomOpenHelper.Delegate in AbstractDownloadRoomDatabase_Impl.
     */
    public static final int VERSION = 1;
    public static final String DOWNLOAD_DB_POSFIX = "_download.db";

    public abstract AccessoryDao getAccessoryDao();
    public abstract DownloadRecordDao getDownloadRecordDao();
    public abstract FileInfoDao getFileInfoDao();
}

/*
 * Declares the DAO accessors for the download database; DownloadRoomDbHelper returns null for each
 * while its database is unavailable.
 */
package com.melmetec.tchat.download.db.room;

import com.melmetec.tchat.download.db.room.dao.AccessoryDao;
import com.melmetec.tchat.download.db.room.dao.DownloadRecordDao;
import com.melmetec.tchat.download.db.room.dao.FileInfoDao;

public interface IDownloadRoomDbHelper {

    /**
     * 文件附件信息相关操作
     */
    AccessoryDao getAccessoryDao();

    /**
     * 下载记录相关操作
     */
    DownloadRecordDao getDownloadRecordDao();

    FileInfoDao getFileInfoDao();

}

package com.melmetec.tchat.download.db.room.dao;

import com.melmetec.tchat.download.db.room.entity.DownloadRecordEntity;

import java.util.List;

/**
 * Download records in the download database.
 */
public interface DownloadRecordDao {

    // select
    DownloadRecordEntity getDownloadRecord(long downloadId, int fileDownloadType);

    // 根据唯一标识查询
    DownloadRecordEntity getDownloadRecord(long downloadId);

    /**
     * Returns the records of one file type; the list is empty when there are no matches.
     */
    List<DownloadRecordEntity> getDownloadRecordList(String fileType);

    /**
     * Returns the records in either of the two states.
     */
    List<DownloadRecordEntity> getDownloadRecordList(int state, int oldState);

    // update
    int updateState(int state, int oldState, String fileType);

    /**
     * Returns the rowid of the saved record.
     */
    long saveDownloadRecord(DownloadRecordEntity record);

    /**
     * Returns one rowid per entity, in list order.
     */
    long[] saveDownloadRecordList(List<DownloadRecordEntity> entityList);

    /**
     * Returns the number of rows deleted, 0 when no record has that downloadId.
     */
    int deleteDownloadRecord(long downloadId);

}

package com.melmetec.tchat.download.db.room.dao;

import com.melmetec.tchat.download.db.room.entity.DownloadRecordEntity;

import java.util.List;

/**
 * Download records in the download database.
 */
public interface DownloadRecordDao {

    // select
    DownloadRecordEntity getDownloadRecord(long downloadId, int state);

    // 根据唯一标识查询
    DownloadRecordEntity getDownloadRecord(long cid);

    /**
     * Returns the records for a file path; the list is empty when there are no matches.
     */
    List<DownloadRecordEntity> getDownloadRecordList(String absolutePath);

    /**
     * 分页加载下载记录
     *
     * @param offset 起始位置
     * @param limit  每页加载的数量
     */
    List<DownloadRecordEntity> getDownloadRecordList(int offset, int limit);

    // update
    int updateState(int oldState, int newState, String cid);

    /**
     * Returns the rowid of the saved record.
     */
    long saveDownloadRecord(DownloadRecordEntity record);

    /**
     * Returns one rowid per entity, in list order.
     */
    long[] saveDownloadRecordList(List<DownloadRecordEntity> entityList);

    /**
     * Returns the number of rows deleted, 0 when no record has that cid.
     */
    int deleteDownloadRecord(long cid);

}

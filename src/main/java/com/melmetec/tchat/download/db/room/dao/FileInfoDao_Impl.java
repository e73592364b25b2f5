/*
 * Implements FileInfoDao on Room for the table_collect table. One insertion adapter writes
 * FileInfoEntity rows with INSERT OR REPLACE, three shared statements delete rows (by company and
 * file, by company, or all), and getFileInfoList rebuilds entities from a cursor. Each write runs
 * in its own transaction on __db and commits only after its statement succeeds. Shared statements
 * are acquired per call and released in finally so they can be reused. The column-to-property
 * mapping is written twice, in bind and in getFileInfoList, and the two must stay in step.
 */
package com.melmetec.tchat.download.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.download.db.room.entity.FileInfoEntity;

import java.util.ArrayList;
import java.util.List;

public final class FileInfoDao_Impl implements FileInfoDao {
    /**
     * The database that every statement, transaction and query in this class uses; it is set once
     * by the constructor.
     */
    private final RoomDatabase __db;

    /**
     * Shared by both save methods: it builds the insert from createQuery and fills it for each
     * entity through bind.
     */
    private final EntityInsertionAdapter __insertionAdapterOfFileInfoEntity;

    /**
     * Pooled statement for deleteFileInfo. Each acquire must be paired with a release so the one
     * compiled statement can be reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteFileInfo;

    private final SharedSQLiteStatement __preparedStmtOfDeleteFileInfoList;

    /**
     * The _1 suffix only separates it from the company-scoped holder; it backs the no-argument
     * deleteFileInfoList.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteFileInfoList_1;

    /**
     * All four holders take the same __db, so their writes join the transactions that the methods
     * below open on it.
     */
    public FileInfoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFileInfoEntity = new EntityInsertionAdapter<FileInfoEntity>(__db) {
            @Override
            public String createQuery() {
                // The sixteen placeholders follow the column list in order. If a new row violates
                // a uniqueness constraint, it replaces the existing row instead of failing, so
                // saving the same record again overwrites it.
                return "INSERT OR REPLACE INTO `table_collect`(`companyId`,`fileID`,`url`,`urlAuth`,`size`,`fName`,`resType`,`fForm`,`author`,`authorName`,`res`,`isCollected`,`status`,`ext0`,`ext1`,`ext2`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FileInfoEntity value) {
                if (value.getCompanyId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCompanyId());
                }
                stmt.bindLong(2, value.getFileId());
                if (value.getUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUrl());
                }
                if (value.getUrlAuth() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getUrlAuth());
                }
                stmt.bindLong(5, value.getFileSize());
                if (value.getFileName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getFileName());
                }
                stmt.bindLong(7, value.getFileType());
                if (value.getFileForm() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getFileForm());
                }
                stmt.bindLong(9, value.getFromUAId());
                if (value.getFromUName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getFromUName());
                }
                // createTime is written to the res column, and getFileInfoList reads res back into
                // createTime, so both sides must change together.
                stmt.bindLong(11, value.getCreateTime());
                stmt.bindLong(12, value.getIsCollected());
                stmt.bindLong(13, value.getStatus());
                if (value.getExt0() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getExt0());
                }
                if (value.getExt1() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getExt1());
                }
                if (value.getExt2() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getExt2());
                }
            }
        };
        this.__preparedStmtOfDeleteFileInfo = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Each IN list has one placeholder, so this works as an equality test on companyId
                // and fileID.
                final String _query = "delete from table_collect where companyId in (?) and fileID in (?)";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteFileInfoList = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from table_collect where companyId in (?)";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteFileInfoList_1 = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so this removes every row of table_collect.
                final String _query = "delete from table_collect";
                return _query;
            }
        };
    }

    @Override
    public long saveFileInfo(FileInfoEntity entity) {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the insert back.
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfFileInfoEntity.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long[] saveFileInfoList(List<FileInfoEntity> entity) {
        __db.beginTransaction();
        try {
            // All entities are inserted in one transaction, so one failure rolls back the whole
            // list. Ids come back one per entity in list order; for example, three entities yield
            // three ids.
            long[] _result = __insertionAdapterOfFileInfoEntity.insertAndReturnIdsArray(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteFileInfo(String companyId, int fileId) {
        // Acquired before the transaction and released in finally after endTransaction, so the
        // shared statement goes back to the pool even when executeUpdateDelete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFileInfo.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // A null companyId binds NULL, and companyId IN (NULL) is never true in SQL, so no row
            // is deleted and the result is 0.
            if (companyId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, companyId);
            }
            _argIndex = 2;
            // The int fileId widens to long here, which matches the int that getFileInfoList reads
            // from fileID.
            _stmt.bindLong(_argIndex, fileId);
            // Gives the number of rows removed, for example 0 when no row has that company and
            // file pair.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteFileInfo.release(_stmt);
        }
    }

    @Override
    public int deleteFileInfoList(String companyId) {
        // Same acquire, transaction and release order as deleteFileInfo, so the statement is
        // released even on failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFileInfoList.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (companyId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, companyId);
            }
            // The count covers every row of the company; it is 0 for an unknown or null companyId.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteFileInfoList.release(_stmt);
        }
    }

    @Override
    public int deleteFileInfoList() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFileInfoList_1.acquire();
        __db.beginTransaction();
        try {
            // The result is how many rows the table held before it was cleared.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteFileInfoList_1.release(_stmt);
        }
    }

    @Override
    public List<FileInfoEntity> getFileInfoList(String companyId) {
        final String _sql = "select * from table_collect where companyId in (?)";
        // The 1 is the number of bound arguments; the query object comes from a shared pool and is
        // returned by release in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (companyId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, companyId);
        }
        // This read runs outside any transaction opened here, unlike the writes above.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if the result lacks a column, for example after the table's schema changes.
            final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
            final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("fileID");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfUrlAuth = _cursor.getColumnIndexOrThrow("urlAuth");
            final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fName");
            final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("resType");
            final int _cursorIndexOfFileForm = _cursor.getColumnIndexOrThrow("fForm");
            final int _cursorIndexOfFromUAId = _cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfFromUName = _cursor.getColumnIndexOrThrow("authorName");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("res");
            final int _cursorIndexOfIsCollected = _cursor.getColumnIndexOrThrow("isCollected");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
            final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
            final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
            // The list is sized from the row count; a company with no rows yields an empty list,
            // not null.
            final List<FileInfoEntity> _result = new ArrayList<FileInfoEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FileInfoEntity _item;
                _item = new FileInfoEntity();
                final String _tmpCompanyId;
                _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
                _item.setCompanyId(_tmpCompanyId);
                final int _tmpFileId;
                _tmpFileId = _cursor.getInt(_cursorIndexOfFileId);
                _item.setFileId(_tmpFileId);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                _item.setUrl(_tmpUrl);
                final String _tmpUrlAuth;
                _tmpUrlAuth = _cursor.getString(_cursorIndexOfUrlAuth);
                _item.setUrlAuth(_tmpUrlAuth);
                final long _tmpFileSize;
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                _item.setFileSize(_tmpFileSize);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                _item.setFileName(_tmpFileName);
                final int _tmpFileType;
                _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                _item.setFileType(_tmpFileType);
                final String _tmpFileForm;
                _tmpFileForm = _cursor.getString(_cursorIndexOfFileForm);
                _item.setFileForm(_tmpFileForm);
                final long _tmpFromUAId;
                _tmpFromUAId = _cursor.getLong(_cursorIndexOfFromUAId);
                _item.setFromUAId(_tmpFromUAId);
                final String _tmpFromUName;
                _tmpFromUName = _cursor.getString(_cursorIndexOfFromUName);
                _item.setFromUName(_tmpFromUName);
                final long _tmpCreateTime;
                // The res column holds what bind wrote from getCreateTime, so the value
                // round-trips into createTime.
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final int _tmpIsCollected;
                _tmpIsCollected = _cursor.getInt(_cursorIndexOfIsCollected);
                _item.setIsCollected(_tmpIsCollected);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final String _tmpExt0;
                _tmpExt0 = _cursor.getString(_cursorIndexOfExt0);
                _item.setExt0(_tmpExt0);
                final String _tmpExt1;
                _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
                _item.setExt1(_tmpExt1);
                final String _tmpExt2;
                _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
                _item.setExt2(_tmpExt2);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both run even if building an item throws, so the cursor is closed and the pooled
            // query is returned.
            _cursor.close();
            _statement.release();
        }
    }
}

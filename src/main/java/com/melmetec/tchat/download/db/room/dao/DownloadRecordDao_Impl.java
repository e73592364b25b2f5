/*
 * Stores and reads download records in one SQLite table through Room, where each
 * DownloadRecordEntity becomes one row and its progress and success time live in the columns ext0
 * and ext1. Writes use either the insertion adapter or one of two reusable prepared statements,
 * all built once in the constructor. Each write runs in its own transaction on the shared
 * RoomDatabase and commits only if its statement returns without throwing. Reads bind their
 * arguments into a pooled RoomSQLiteQuery, copy each cursor row into a new entity by column index,
 * and close the cursor and release the query in a finally block.
 */
package com.melmetec.tchat.download.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.download.db.room.entity.DownloadRecordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * SQL keywords and table names are case-insensitive in SQLite, so the mixed-case table name in the
 * insert and the lower-case name in the other queries refer to the same table.
 */
public final class DownloadRecordDao_Impl implements DownloadRecordDao {
  /**
   * The one database that every statement, query and transaction in this class runs on.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled insert statement so that repeated saves reuse it instead of parsing the SQL
   * again.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDownloadRecordEntity;

  /**
   * A SharedSQLiteStatement hands out one compiled statement. Each acquire must be paired with a
   * release so that the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDownloadRecord;

  private final SharedSQLiteStatement __preparedStmtOfUpdateState;

  public DownloadRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind order must match the column list in createQuery exactly, because placeholders are
    // filled by their 1-based position and not by column name.
    this.__insertionAdapterOfDownloadRecordEntity = new EntityInsertionAdapter<DownloadRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a uniqueness constraint is deleted and the new row is
        // inserted in its place, so saving an existing record overwrites it rather than failing.
        return "INSERT OR REPLACE INTO `TableDownloadRecord`(`downloadId`,`localPath`,`fileName`,`fileSize`,`fileDownloadType`,`fileType`,`urlInfo`,`state`,`createTime`,`ext0`,`ext1`,`ext2`,`ext3`,`ext4`,`ext5`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadRecordEntity value) {
        // Primitive fields are bound directly. Each String field is checked first because
        // bindString does not accept null, so a null String is stored as SQL NULL.
        stmt.bindLong(1, value.getDownloadId());
        if (value.getLocalPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalPath());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileName());
        }
        stmt.bindLong(4, value.getFileSize());
        stmt.bindLong(5, value.getFileDownloadType());
        if (value.getFileType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileType());
        }
        if (value.getUrlInfoJson() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUrlInfoJson());
        }
        stmt.bindLong(8, value.getState());
        stmt.bindLong(9, value.getCreateTime());
        // The entity's progress is written to ext0 (placeholder 10) and its success time to ext1
        // (placeholder 11), which matches the column mapping the read methods use.
        stmt.bindLong(10, value.getProgress());
        stmt.bindLong(11, value.getSuccessTime());
        if (value.getExt2() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExt2());
        }
        stmt.bindLong(13, value.getExt3());
        stmt.bindLong(14, value.getExt4());
        stmt.bindLong(15, value.getExt5());
      }
    };
    // Binds a single value despite the IN syntax, so it deletes only the rows whose downloadId
    // equals that value.
    this.__preparedStmtOfDeleteDownloadRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tabledownloadrecord where downloadId in (?)";
        return _query;
      }
    };
    // Changes the state only of rows whose current state equals oldState and whose fileType equals
    // the given type. Rows in any other state are left alone.
    this.__preparedStmtOfUpdateState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update tabledownloadrecord set state = (?) where state in (?) and fileType in (?)";
        return _query;
      }
    };
  }

  @Override
  public long saveDownloadRecord(final DownloadRecordEntity downloadRecordEntity) {
    // beginTransaction, then setTransactionSuccessful, then endTransaction in finally: if the
    // insert throws, the success flag is never set and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the inserted row.
      long _result = __insertionAdapterOfDownloadRecordEntity.insertAndReturnId(downloadRecordEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] saveDownloadRecordList(final List<DownloadRecordEntity> downloadRecordEntity) {
    __db.beginTransaction();
    try {
      // All rows are inserted in one transaction, so either every row is saved or none is. The
      // returned ids follow the list's order, and an empty list yields an empty array.
      long[] _result = __insertionAdapterOfDownloadRecordEntity.insertAndReturnIdsArray(downloadRecordEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteDownloadRecord(final long downloadId) {
    // The statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it goes back to the shared holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDownloadRecord.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, downloadId);
      // Returns the number of deleted rows, which is 0 when no record has that id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDownloadRecord.release(_stmt);
    }
  }

  @Override
  public DownloadRecordEntity getDownloadRecord(final long downloadId) {
    // The query is taken from Room's pool sized for one argument and must be released in finally
    // so it can return to that pool.
    final String _sql = "select * from tabledownloadrecord where downloadId in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, downloadId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before any rows are read.
      // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a column.
      final int _cursorIndexOfDownloadId = _cursor.getColumnIndexOrThrow("downloadId");
      final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
      final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("fileSize");
      final int _cursorIndexOfFileDownloadType = _cursor.getColumnIndexOrThrow("fileDownloadType");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("fileType");
      final int _cursorIndexOfUrlInfoJson = _cursor.getColumnIndexOrThrow("urlInfo");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      // The entity's progress and success time are read back from the ext0 and ext1 columns.
      final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfSuccessTime = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      final int _cursorIndexOfExt4 = _cursor.getColumnIndexOrThrow("ext4");
      final int _cursorIndexOfExt5 = _cursor.getColumnIndexOrThrow("ext5");
      final DownloadRecordEntity _result;
      // Only the first matching row is used, and any further matches are ignored. When no row
      // matches, the method returns null rather than an empty entity.
      if(_cursor.moveToFirst()) {
        _result = new DownloadRecordEntity();
        _result.setDownloadId(_cursor.getLong(_cursorIndexOfDownloadId));
        _result.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
        _result.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _result.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
        _result.setFileDownloadType(_cursor.getInt(_cursorIndexOfFileDownloadType));
        _result.setFileType(_cursor.getString(_cursorIndexOfFileType));
        _result.setUrlInfoJson(_cursor.getString(_cursorIndexOfUrlInfoJson));
        _result.setState(_cursor.getInt(_cursorIndexOfState));
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.setProgress(_cursor.getInt(_cursorIndexOfProgress));
        _result.setSuccessTime(_cursor.getLong(_cursorIndexOfSuccessTime));
        _result.setExt2(_cursor.getString(_cursorIndexOfExt2));
        _result.setExt3(_cursor.getInt(_cursorIndexOfExt3));
        _result.setExt4(_cursor.getInt(_cursorIndexOfExt4));
        _result.setExt5(_cursor.getInt(_cursorIndexOfExt5));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, on both the success path and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadRecordEntity> getDownloadRecordList(final String fileType) {
    final String _sql = "select * from tabledownloadrecord where fileType in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // In SQL, a NULL inside IN (?) never compares true, so a null fileType returns an empty list
    // rather than the rows whose fileType is NULL.
    if (fileType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileType);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDownloadId = _cursor.getColumnIndexOrThrow("downloadId");
      final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
      final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("fileSize");
      final int _cursorIndexOfFileDownloadType = _cursor.getColumnIndexOrThrow("fileDownloadType");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("fileType");
      final int _cursorIndexOfUrlInfoJson = _cursor.getColumnIndexOrThrow("urlInfo");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfSuccessTime = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      final int _cursorIndexOfExt4 = _cursor.getColumnIndexOrThrow("ext4");
      final int _cursorIndexOfExt5 = _cursor.getColumnIndexOrThrow("ext5");
      // The list is pre-sized to the cursor's row count, and an empty result gives an empty list,
      // never null.
      final List<DownloadRecordEntity> _result = new ArrayList<DownloadRecordEntity>(_cursor.getCount());
      // moveToNext starts from the position before the first row, so the loop visits every row
      // exactly once in cursor order.
      while(_cursor.moveToNext()) {
        final DownloadRecordEntity _item;
        _item = new DownloadRecordEntity();
        _item.setDownloadId(_cursor.getLong(_cursorIndexOfDownloadId));
        _item.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
        _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
        _item.setFileDownloadType(_cursor.getInt(_cursorIndexOfFileDownloadType));
        _item.setFileType(_cursor.getString(_cursorIndexOfFileType));
        _item.setUrlInfoJson(_cursor.getString(_cursorIndexOfUrlInfoJson));
        _item.setState(_cursor.getInt(_cursorIndexOfState));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setProgress(_cursor.getInt(_cursorIndexOfProgress));
        _item.setSuccessTime(_cursor.getLong(_cursorIndexOfSuccessTime));
        _item.setExt2(_cursor.getString(_cursorIndexOfExt2));
        _item.setExt3(_cursor.getInt(_cursorIndexOfExt3));
        _item.setExt4(_cursor.getInt(_cursorIndexOfExt4));
        _item.setExt5(_cursor.getInt(_cursorIndexOfExt5));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateState(final int state, final int oldState, final String fileType) {
    // Same acquire, transaction and release order as the delete method. The statement returns to
    // the holder only after the transaction has ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, state);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, oldState);
      _argIndex = 3;
      // A null fileType is bound as NULL, which matches no row, so the update then changes nothing
      // and returns 0.
      if (fileType == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fileType);
      }
      // Returns how many rows changed state. For example, calling it with state 3, oldState 1 and
      // a given type on a table holding two such rows returns 2.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateState.release(_stmt);
    }
  }

  @Override
  public DownloadRecordEntity getDownloadRecord(final long downloadId, final int fileDownloadType) {
    // Both conditions must hold, so a record whose id matches but whose fileDownloadType differs
    // yields null.
    final String _sql = "select * from tabledownloadrecord where downloadId in (?) and fileDownloadType in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, downloadId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fileDownloadType);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDownloadId = _cursor.getColumnIndexOrThrow("downloadId");
      final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
      final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("fileSize");
      final int _cursorIndexOfFileDownloadType = _cursor.getColumnIndexOrThrow("fileDownloadType");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("fileType");
      final int _cursorIndexOfUrlInfoJson = _cursor.getColumnIndexOrThrow("urlInfo");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfSuccessTime = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      final int _cursorIndexOfExt4 = _cursor.getColumnIndexOrThrow("ext4");
      final int _cursorIndexOfExt5 = _cursor.getColumnIndexOrThrow("ext5");
      final DownloadRecordEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new DownloadRecordEntity();
        _result.setDownloadId(_cursor.getLong(_cursorIndexOfDownloadId));
        _result.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
        _result.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _result.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
        _result.setFileDownloadType(_cursor.getInt(_cursorIndexOfFileDownloadType));
        _result.setFileType(_cursor.getString(_cursorIndexOfFileType));
        _result.setUrlInfoJson(_cursor.getString(_cursorIndexOfUrlInfoJson));
        _result.setState(_cursor.getInt(_cursorIndexOfState));
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.setProgress(_cursor.getInt(_cursorIndexOfProgress));
        _result.setSuccessTime(_cursor.getLong(_cursorIndexOfSuccessTime));
        _result.setExt2(_cursor.getString(_cursorIndexOfExt2));
        _result.setExt3(_cursor.getInt(_cursorIndexOfExt3));
        _result.setExt4(_cursor.getInt(_cursorIndexOfExt4));
        _result.setExt5(_cursor.getInt(_cursorIndexOfExt5));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadRecordEntity> getDownloadRecordList(final int state, final int oldState) {
    // Returns the rows whose state equals either argument. For example, state 2 and oldState 5
    // return the rows in state 2 together with those in state 5. Passing the same value twice
    // simply matches that one state.
    final String _sql = "select * from tabledownloadrecord where (state in (?) or state in (?))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, state);
    _argIndex = 2;
    _statement.bindLong(_argIndex, oldState);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDownloadId = _cursor.getColumnIndexOrThrow("downloadId");
      final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
      final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("fileSize");
      final int _cursorIndexOfFileDownloadType = _cursor.getColumnIndexOrThrow("fileDownloadType");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("fileType");
      final int _cursorIndexOfUrlInfoJson = _cursor.getColumnIndexOrThrow("urlInfo");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfSuccessTime = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      final int _cursorIndexOfExt4 = _cursor.getColumnIndexOrThrow("ext4");
      final int _cursorIndexOfExt5 = _cursor.getColumnIndexOrThrow("ext5");
      // Like the other list query, this returns an empty list rather than null when nothing
      // matches.
      final List<DownloadRecordEntity> _result = new ArrayList<DownloadRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadRecordEntity _item;
        _item = new DownloadRecordEntity();
        _item.setDownloadId(_cursor.getLong(_cursorIndexOfDownloadId));
        _item.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
        _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
        _item.setFileDownloadType(_cursor.getInt(_cursorIndexOfFileDownloadType));
        _item.setFileType(_cursor.getString(_cursorIndexOfFileType));
        _item.setUrlInfoJson(_cursor.getString(_cursorIndexOfUrlInfoJson));
        _item.setState(_cursor.getInt(_cursorIndexOfState));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setProgress(_cursor.getInt(_cursorIndexOfProgress));
        _item.setSuccessTime(_cursor.getLong(_cursorIndexOfSuccessTime));
        _item.setExt2(_cursor.getString(_cursorIndexOfExt2));
        _item.setExt3(_cursor.getInt(_cursorIndexOfExt3));
        _item.setExt4(_cursor.getInt(_cursorIndexOfExt4));
        _item.setExt5(_cursor.getInt(_cursorIndexOfExt5));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

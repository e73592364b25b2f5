/*
 * Stores one version number per companyId and type in table_versions_disgroup through a
 * RoomDatabase. Each write and delete runs in its own transaction, and the change commits only
 * when setTransactionSuccessful is reached, so a thrown exception leaves the table unchanged. The
 * two delete statements are compiled once and reused through acquire and release. The lookup
 * builds a pooled query on each call. A missing row reads back as version 0.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.contacts.db.room.entity.DisgroupVersionEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DisgroupVersionDao_Impl implements DisgroupVersionDao {
  private final RoomDatabase __db;

  // Writes the whole entity with INSERT OR REPLACE, so a row that clashes on a unique key of the
  // table is replaced instead of raising a constraint error.
  private final EntityInsertionAdapter __insertionAdapterOfDisgroupVersionEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVersion;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllVersion;

  public DisgroupVersionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDisgroupVersionEntity = new EntityInsertionAdapter<DisgroupVersionEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `table_versions_disgroup`(`companyId`,`type`,`version`,`ext0`,`ext1`,`ext2`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DisgroupVersionEntity value) {
        // Each nullable string goes through bindNull instead of bindString when it is absent. The
        // type and version values are primitives and are always bound as integers.
        if (value.getCompanyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompanyId());
        }
        stmt.bindLong(2, value.getType());
        stmt.bindLong(3, value.getVersion());
        if (value.getExt0() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExt0());
        }
        if (value.getExt1() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExt1());
        }
        if (value.getExt2() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExt2());
        }
      }
    };
    this.__preparedStmtOfDeleteVersion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from table_versions_disgroup where companyId in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllVersion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from table_versions_disgroup";
        return _query;
      }
    };
  }

  // Returns the SQLite row id of the written row. If the insert throws, endTransaction in finally
  // runs without the success mark and rolls the write back.
  @Override
  public long saveVersion(final DisgroupVersionEntity entity) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDisgroupVersionEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteVersion(final String companyId) {
    // The shared statement is taken before the transaction begins. It is handed back in finally
    // after endTransaction, so it returns to the pool on success and on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVersion.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null companyId binds NULL, and companyId in (NULL) is never true in SQL, so the call
      // deletes nothing and returns 0.
      if (companyId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, companyId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteVersion.release(_stmt);
    }
  }

  @Override
  public int deleteAllVersion() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllVersion.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which is 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllVersion.release(_stmt);
    }
  }

  // With one bound value each, in (?) acts as an equality test on companyId and on type.
  @Override
  public int getVersion(final String companyId, final int type) {
    final String _sql = "select version from table_versions_disgroup where companyId in (?) and type in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // Only the first column of the first matching row is read. There is no ORDER BY, so which
      // row is used when several match is not fixed. No match, including a null companyId, yields
      // 0, so a caller cannot tell an absent row from a stored version of 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

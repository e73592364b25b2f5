/*
 * Runs each accessory operation directly against the table_accessorys SQLite table through the
 * supplied RoomDatabase. Writes reuse statements built once in the constructor: an insertion
 * adapter for the replacing insert and two SharedSQLiteStatement objects for the deletes, each run
 * inside a transaction. Reads acquire a pooled RoomSQLiteQuery per call, bind arguments by
 * position, and map each cursor row into an AccessoryEntity through column indexes looked up by
 * name. Every method frees its statement or cursor in finally, so nothing leaks when a step
 * throws.
 */
package com.melmetec.tchat.download.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.download.db.room.entity.AccessoryEntity;

import java.util.ArrayList;
import java.util.List;

public final class AccessoryDao_Impl implements AccessoryDao {
  /**
   * Database on which every statement, query and transaction here runs.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and binds an entity's nine fields to it; used only by
   * saveAccessory.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAccessoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAccessoryList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAccessory;

  public AccessoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With OR REPLACE, a new row that violates a unique or primary key constraint first removes
    // the conflicting row, so saving the same key twice leaves one row instead of failing.
    this.__insertionAdapterOfAccessoryEntity = new EntityInsertionAdapter<AccessoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `table_accessorys`(`companyId`,`resName`,`resUrl`,`resType`,`resPath`,`isThumbnail`,`ext0`,`ext1`,`ext2`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccessoryEntity value) {
        if (value.getCompanyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompanyId());
        }
        if (value.getAccessoryName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccessoryName());
        }
        if (value.getAccessoryUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccessoryUrl());
        }
        stmt.bindLong(4, value.getAccessoryType());
        if (value.getAccessoryPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAccessoryPath());
        }
        stmt.bindLong(6, value.getIsThumbnail());
        if (value.getExt0() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExt0());
        }
        if (value.getExt1() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getExt1());
        }
        if (value.getExt2() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExt2());
        }
      }
    };
    // Shared statement for deleteAccessoryList; acquire hands out the compiled statement, or a new
    // one if it is already in use, and release returns it.
    this.__preparedStmtOfDeleteAccessoryList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With one placeholder, in (?) matches the same rows as companyId = ?; a bound null
        // compares as unknown in SQL, so it deletes no rows.
        final String _query = "delete from table_accessorys where companyId in (?)";
        return _query;
      }
    };
    // Shared statement for deleteAccessory; its three placeholders are bound in the order
    // companyId, resUrl, isThumbnail.
    this.__preparedStmtOfDeleteAccessory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from table_accessorys where companyId in (?) and resUrl in (?) and isThumbnail in (?)";
        return _query;
      }
    };
  }

  @Override
  public long saveAccessory(AccessoryEntity entity) {
    // setTransactionSuccessful must run before endTransaction; if the insert throws, it is skipped
    // and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the inserted row.
      long _result = __insertionAdapterOfAccessoryEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAccessoryList(String companyId) {
    // The statement is acquired before the transaction starts and released in finally only after
    // endTransaction, so it goes back to the pool even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccessoryList.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (companyId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, companyId);
      }
      // Returns the count of rows removed, 0 when none match.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAccessoryList.release(_stmt);
    }
  }

  @Override
  public int deleteAccessory(String companyId, String url, int isThumbnail) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccessory.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (companyId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, companyId);
      }
      // Each argument gets its own index; isThumbnail is a primitive int, so it needs no null
      // check and goes to bindLong.
      _argIndex = 2;
      if (url == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, url);
      }
      _argIndex = 3;
      _stmt.bindLong(_argIndex, isThumbnail);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAccessory.release(_stmt);
    }
  }

  @Override
  public AccessoryEntity getAccessory(String companyId, String url, int isThumbnail) {
    // Example: ("c1", url, 1) selects rows with that company, url and isThumbnail 1; only the
    // first returned row is mapped and any further matches are ignored.
    final String _sql = "select * from table_accessorys where companyId in (?) and resUrl in (?) and isThumbnail in (?)";
    // The 3 is the number of arguments to bind; the pooled query is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    _argIndex = 2;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, isThumbnail);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up by name once, before any row is read; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfAccessoryName = _cursor.getColumnIndexOrThrow("resName");
      final int _cursorIndexOfAccessoryUrl = _cursor.getColumnIndexOrThrow("resUrl");
      final int _cursorIndexOfAccessoryType = _cursor.getColumnIndexOrThrow("resType");
      final int _cursorIndexOfAccessoryPath = _cursor.getColumnIndexOrThrow("resPath");
      final int _cursorIndexOfIsThumbnail = _cursor.getColumnIndexOrThrow("isThumbnail");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final AccessoryEntity _result;
      // moveToFirst is false on an empty result, which yields null.
      if(_cursor.moveToFirst()) {
        _result = new AccessoryEntity();
        // getString returns null for a NULL column, so null strings round-trip from the insert's
        // bindNull.
        _result.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
        _result.setAccessoryName(_cursor.getString(_cursorIndexOfAccessoryName));
        _result.setAccessoryUrl(_cursor.getString(_cursorIndexOfAccessoryUrl));
        // getInt on a NULL column returns 0 on Android's SQLite cursors.
        _result.setAccessoryType(_cursor.getInt(_cursorIndexOfAccessoryType));
        _result.setAccessoryPath(_cursor.getString(_cursorIndexOfAccessoryPath));
        _result.setIsThumbnail(_cursor.getInt(_cursorIndexOfIsThumbnail));
        _result.setExt0(_cursor.getString(_cursorIndexOfExt0));
        _result.setExt1(_cursor.getString(_cursorIndexOfExt1));
        _result.setExt2(_cursor.getString(_cursorIndexOfExt2));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, and both run even if mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AccessoryEntity> getAccessoryList(long companyId) {
    final String _sql = "select * from table_accessorys where companyId in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Unlike the String overloads, companyId is bound here as a long through bindLong.
    _statement.bindLong(_argIndex, companyId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfAccessoryName = _cursor.getColumnIndexOrThrow("resName");
      final int _cursorIndexOfAccessoryUrl = _cursor.getColumnIndexOrThrow("resUrl");
      final int _cursorIndexOfAccessoryType = _cursor.getColumnIndexOrThrow("resType");
      final int _cursorIndexOfAccessoryPath = _cursor.getColumnIndexOrThrow("resPath");
      final int _cursorIndexOfIsThumbnail = _cursor.getColumnIndexOrThrow("isThumbnail");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      // getCount sizes the list in advance; an empty result yields an empty list, never null.
      final List<AccessoryEntity> _result = new ArrayList<AccessoryEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row exactly once.
      while(_cursor.moveToNext()) {
        final AccessoryEntity _item;
        _item = new AccessoryEntity();
        _item.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
        _item.setAccessoryName(_cursor.getString(_cursorIndexOfAccessoryName));
        _item.setAccessoryUrl(_cursor.getString(_cursorIndexOfAccessoryUrl));
        _item.setAccessoryType(_cursor.getInt(_cursorIndexOfAccessoryType));
        _item.setAccessoryPath(_cursor.getString(_cursorIndexOfAccessoryPath));
        _item.setIsThumbnail(_cursor.getInt(_cursorIndexOfIsThumbnail));
        _item.setExt0(_cursor.getString(_cursorIndexOfExt0));
        _item.setExt1(_cursor.getString(_cursorIndexOfExt1));
        _item.setExt2(_cursor.getString(_cursorIndexOfExt2));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AccessoryEntity> getAccessoryList(String resPath) {
    // A null resPath is bound as NULL, and NULL never equals anything in SQL, so it returns an
    // empty list.
    final String _sql = "select * from table_accessorys where resPath in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (resPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, resPath);
    }
    // Unlike the writes, the reads here run without an explicit transaction.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfAccessoryName = _cursor.getColumnIndexOrThrow("resName");
      final int _cursorIndexOfAccessoryUrl = _cursor.getColumnIndexOrThrow("resUrl");
      final int _cursorIndexOfAccessoryType = _cursor.getColumnIndexOrThrow("resType");
      final int _cursorIndexOfAccessoryPath = _cursor.getColumnIndexOrThrow("resPath");
      final int _cursorIndexOfIsThumbnail = _cursor.getColumnIndexOrThrow("isThumbnail");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      // The result may hold several rows for one resPath, in the order SQLite returns them.
      final List<AccessoryEntity> _result = new ArrayList<AccessoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AccessoryEntity _item;
        _item = new AccessoryEntity();
        _item.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
        _item.setAccessoryName(_cursor.getString(_cursorIndexOfAccessoryName));
        _item.setAccessoryUrl(_cursor.getString(_cursorIndexOfAccessoryUrl));
        _item.setAccessoryType(_cursor.getInt(_cursorIndexOfAccessoryType));
        _item.setAccessoryPath(_cursor.getString(_cursorIndexOfAccessoryPath));
        _item.setIsThumbnail(_cursor.getInt(_cursorIndexOfIsThumbnail));
        _item.setExt0(_cursor.getString(_cursorIndexOfExt0));
        _item.setExt1(_cursor.getString(_cursorIndexOfExt1));
        _item.setExt2(_cursor.getString(_cursorIndexOfExt2));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Maps PubPrivateKeysEntity objects to table_pubprivatekeys through Room. A reusable DELETE clears
 * the whole table, a LIMIT 1 SELECT maps one row into an entity or yields null, and an INSERT OR
 * REPLACE adapter writes one entity and returns its row id. Both writes run in transactions on the
 * shared RoomDatabase, and each pooled statement or query is handed back in finally.
 */
package com.melmetec.tchat.user.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.user.db.room.entity.PubPrivateKeysEntity;

@SuppressWarnings("unchecked")
public final class PubPrivateKeysDao_Impl implements PubPrivateKeysDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPubPrivateKeysEntity;

  /**
   * Reusable compiled DELETE; each acquire must be paired with release so the statement can be
   * handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePubPrivateKey;

  public PubPrivateKeysDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPubPrivateKeysEntity = new EntityInsertionAdapter<PubPrivateKeysEntity>(__db) {
      @Override
      public String createQuery() {
        // Seven columns in this order fix the placeholder positions used by bind; OR REPLACE swaps
        // out a row clashing on a unique or primary key.
        return "INSERT OR REPLACE INTO `table_pubprivatekeys`(`pkid`,`publicKey`,`privateKey`,`validperiod`,`ext0`,`ext1`,`ext2`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PubPrivateKeysEntity value) {
        // pkid is bound as a number with no null check; each string field binds SQL NULL when null
        // because bindString does not take null.
        stmt.bindLong(1, value.getPkId());
        if (value.getPublicKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPublicKey());
        }
        if (value.getPrivateKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPrivateKey());
        }
        if (value.getValidPeriod() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getValidPeriod());
        }
        if (value.getExt0() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExt0());
        }
        if (value.getExt1() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExt1());
        }
        if (value.getExt2() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExt2());
        }
      }
    };
    this.__preparedStmtOfDeletePubPrivateKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is removed.
        final String _query = "DELETE FROM TABLE_PUBPRIVATEKEYS";
        return _query;
      }
    };
  }

  @Override
  public void deletePubPrivateKey() {
    // The shared statement is released in finally even if the delete throws, so later deletes can
    // acquire it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePubPrivateKey.acquire();
    __db.beginTransaction();
    try {
      // Runs in a transaction so a failed delete rolls back; the number of deleted rows is not
      // returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePubPrivateKey.release(_stmt);
    }
  }

  @Override
  public PubPrivateKeysEntity getPubPrivateKeys() {
    // With no ORDER BY, SQLite picks which row comes back when several exist; an empty table
    // yields null.
    final String _sql = "SELECT * FROM TABLE_PUBPRIVATEKEYS LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Name lookups throw IllegalArgumentException for a missing column before any row is read.
      final int _cursorIndexOfPkId = _cursor.getColumnIndexOrThrow("pkid");
      final int _cursorIndexOfPublicKey = _cursor.getColumnIndexOrThrow("publicKey");
      final int _cursorIndexOfPrivateKey = _cursor.getColumnIndexOrThrow("privateKey");
      final int _cursorIndexOfValidPeriod = _cursor.getColumnIndexOrThrow("validperiod");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final PubPrivateKeysEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new PubPrivateKeysEntity();
        final long _tmpPkId;
        _tmpPkId = _cursor.getLong(_cursorIndexOfPkId);
        _result.setPkId(_tmpPkId);
        final String _tmpPublicKey;
        _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
        _result.setPublicKey(_tmpPublicKey);
        final String _tmpPrivateKey;
        _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey);
        _result.setPrivateKey(_tmpPrivateKey);
        final String _tmpValidPeriod;
        _tmpValidPeriod = _cursor.getString(_cursorIndexOfValidPeriod);
        _result.setValidPeriod(_tmpValidPeriod);
        final String _tmpExt0;
        _tmpExt0 = _cursor.getString(_cursorIndexOfExt0);
        _result.setExt0(_tmpExt0);
        final String _tmpExt1;
        _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
        _result.setExt1(_tmpExt1);
        final String _tmpExt2;
        _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
        _result.setExt2(_tmpExt2);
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
  public long savePubPrivateKey(PubPrivateKeysEntity entity) {
    __db.beginTransaction();
    try {
      // Returns the row id SQLite gives the inserted row; under OR REPLACE a clashing row is
      // removed first, so the id is that of the new row.
      long _result = __insertionAdapterOfPubPrivateKeysEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If the insert throws, the transaction ends unmarked and rolls back, and the exception
      // propagates instead of an id.
      __db.endTransaction();
    }
  }
}

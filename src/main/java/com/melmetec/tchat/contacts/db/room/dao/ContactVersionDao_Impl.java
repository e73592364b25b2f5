/*
 * Implements ContactVersionDao over the shared RoomDatabase. An INSERT OR REPLACE adapter writes
 * rows, two pooled delete statements remove either one company's rows or all rows, and getVerion
 * reads a single int. Each write opens its own transaction and releases any pooled statement in
 * finally, while the read closes its cursor and releases its query the same way.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.contacts.db.room.entity.ContactVersionEntity;

public final class ContactVersionDao_Impl implements ContactVersionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfContactVersionEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVersion;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllVersion;

  public ContactVersionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactVersionEntity = new EntityInsertionAdapter<ContactVersionEntity>(__db) {
      @Override
      public String createQuery() {
        // Six columns in this order; bind below must use positions 1 to 6 to match.
        return "INSERT OR REPLACE INTO `table_versions_contacts`(`companyId`,`type`,`version`,`ext0`,`ext1`,`ext2`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactVersionEntity value) {
        if (value.getCompanyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompanyId());
        }
        // type and version are primitive ints and always bind as longs; only the string columns
        // can be NULL.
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
    // Deletes the rows of every type for one companyId; a null id binds as NULL and so removes
    // nothing.
    this.__preparedStmtOfDeleteVersion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from table_versions_contacts where companyId in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllVersion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from table_versions_contacts";
        return _query;
      }
    };
  }

  @Override
  public long saveVersion(final ContactVersionEntity contactVersionEntity) {
    __db.beginTransaction();
    try {
      // Returns the rowid; a row with the same key is replaced inside this one transaction.
      long _result = __insertionAdapterOfContactVersionEntity.insertAndReturnId(contactVersionEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteVersion(final String companyId) {
    // Acquired before the transaction and released last, after endTransaction, so the pooled
    // statement is returned even if binding or the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVersion.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (companyId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, companyId);
      }
      // Returns the count of rows removed, 0 when the company had none.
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
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllVersion.release(_stmt);
    }
  }

  @Override
  public int getVerion(String companyId, int type) {
    // Only the version column is selected, so it is read from cursor index 0 below.
    final String _sql = "select version from table_versions_contacts where companyId in (?) and type in (?)";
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
      // If several rows match, only the first is read.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // No matching row yields 0, the same value as a stored version of 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

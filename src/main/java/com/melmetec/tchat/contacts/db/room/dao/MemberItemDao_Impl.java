/*
 * Implements MemberItemDao over a Room database for the table_member table, whose rows hold a
 * search key, a group id, a UAId and three extra text columns. Writes use one insert adapter and
 * two shared delete statements, all built once in the constructor and reused on every call, and
 * each write runs in its own transaction that commits only if the statement succeeds. Reads bind
 * their arguments into a pooled query and copy each cursor row into a new MemberItemEntity. They
 * close the cursor and release the query in a finally block, so cleanup happens even when mapping
 * throws.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.contacts.db.room.entity.MemberItemEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MemberItemDao_Impl implements MemberItemDao {
  // Database that every statement here runs against; all transactions begin and end on it.
  private final RoomDatabase __db;

  // Insert adapter for MemberItemEntity, with its SQL text and binding rules fixed in the
  // constructor; saveMemberItem is its only user here.
  private final EntityInsertionAdapter __insertionAdapterOfMemberItemEntity;

  // Shared delete that matches a search-key pattern, used by the one-argument deleteMemberItem.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMemberItem;

  // Shared delete that matches both search key and UAId, used by the two-argument
  // deleteMemberItem.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMemberItem_1;

  public MemberItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the six entity fields to the six placeholders in column order, checking each getter
    // for null first so that no null string ever reaches bindString.
    this.__insertionAdapterOfMemberItemEntity = new EntityInsertionAdapter<MemberItemEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that clashes with an existing row on a unique or primary
        // key replace that row instead of failing. The column order here must match bind indexes 1
        // to 6 below.
        return "INSERT OR REPLACE INTO `table_member`(`searchKey`,`gId`,`UAId`,`ext0`,`ext1`,`ext2`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemberItemEntity value) {
        // Index 1 is searchKey. For example, an entity with searchKey "a" and a null ext2 binds
        // "a" at 1 and NULL at 6.
        if (value.getSearchKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSearchKey());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupId());
        }
        if (value.getUaId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUaId());
        }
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
    this.__preparedStmtOfDeleteMemberItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE treats % and _ in the argument as wildcards, and / escapes them; a key without
        // wildcards matches only equal strings, ignoring ASCII case by SQLite default.
        String _query = "delete from table_member where searchKey LIKE (?) ESCAPE '/'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMemberItem_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Each "in (?)" has a single placeholder, so it acts as an equality test on that column.
        String _query = "delete from table_member where searchKey in (?) and UAId in (?)";
        return _query;
      }
    };
  }

  @Override
  public long saveMemberItem(final MemberItemEntity item) {
    // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the insert back.
    __db.beginTransaction();
    try {
      // The result is the row id of the row that was inserted, or of the row that replaced a
      // clashing one.
      long _result = __insertionAdapterOfMemberItemEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteMemberItem(final String searchKey) {
    // acquire hands out the shared compiled statement; the finally block must release it so that
    // later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMemberItem.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null key binds NULL; "LIKE NULL" is never true, so no row is deleted and the method
      // returns 0.
      if (searchKey == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, searchKey);
      }
      // Returns the number of rows deleted.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, on both the success and the failure path.
      __preparedStmtOfDeleteMemberItem.release(_stmt);
    }
  }

  @Override
  public int deleteMemberItem(final String searchKey, final String uaId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMemberItem_1.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // If either argument is null, the IN test on that column is never true, so nothing is
      // deleted.
      if (searchKey == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, searchKey);
      }
      // UAId goes to placeholder 2, following the order in the statement text.
      _argIndex = 2;
      if (uaId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uaId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMemberItem_1.release(_stmt);
    }
  }

  @Override
  public MemberItemEntity getMemberItem(final String searchKey, final String uaId) {
    // The query is acquired for two arguments: searchKey is bound to 1 and UAId to 2.
    final String _sql = "select * from table_member where searchKey in (?) and UAId in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (searchKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchKey);
    }
    _argIndex = 2;
    if (uaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uaId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once before any row is read; if a column is missing,
      // getColumnIndexOrThrow throws IllegalArgumentException.
      final int _cursorIndexOfSearchKey = _cursor.getColumnIndexOrThrow("searchKey");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("gId");
      final int _cursorIndexOfUaId = _cursor.getColumnIndexOrThrow("UAId");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final MemberItemEntity _result;
      // Only the first row is read. With no ORDER BY, the row chosen among several matches is not
      // fixed, and no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new MemberItemEntity();
        _result.setSearchKey(_cursor.getString(_cursorIndexOfSearchKey));
        _result.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _result.setUaId(_cursor.getString(_cursorIndexOfUaId));
        _result.setExt0(_cursor.getString(_cursorIndexOfExt0));
        _result.setExt1(_cursor.getString(_cursorIndexOfExt1));
        _result.setExt2(_cursor.getString(_cursorIndexOfExt2));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query is returned to the pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MemberItemEntity> getMemberList(final String searchKey) {
    // Returns every row with the given search key; a null key matches no row and yields an empty
    // list.
    final String _sql = "select * from table_member where searchKey in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (searchKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchKey);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSearchKey = _cursor.getColumnIndexOrThrow("searchKey");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("gId");
      final int _cursorIndexOfUaId = _cursor.getColumnIndexOrThrow("UAId");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      // The list is sized from the row count, so it does not have to grow while it is filled.
      final List<MemberItemEntity> _result = new ArrayList<MemberItemEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MemberItemEntity _item;
        _item = new MemberItemEntity();
        _item.setSearchKey(_cursor.getString(_cursorIndexOfSearchKey));
        _item.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _item.setUaId(_cursor.getString(_cursorIndexOfUaId));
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
  public List<MemberItemEntity> getMemberList() {
    // Reads the whole table sorted by UAId in ascending order; an empty table gives an empty list,
    // not null.
    final String _sql = "select * from table_member order by UAId asc";
    // The query takes zero arguments, so nothing is bound before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSearchKey = _cursor.getColumnIndexOrThrow("searchKey");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("gId");
      final int _cursorIndexOfUaId = _cursor.getColumnIndexOrThrow("UAId");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final List<MemberItemEntity> _result = new ArrayList<MemberItemEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MemberItemEntity _item;
        _item = new MemberItemEntity();
        _item.setSearchKey(_cursor.getString(_cursorIndexOfSearchKey));
        _item.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _item.setUaId(_cursor.getString(_cursorIndexOfUaId));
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

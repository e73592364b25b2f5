/*
 * Maps GroupItemEntity objects to rows of table_group and back, through the RoomDatabase given at
 * construction. Saves use INSERT OR REPLACE, for one entity or a batch. Each save or delete runs
 * in its own transaction, which commits only when setTransactionSuccessful is reached. Deletes
 * reuse three statements that are compiled once and pooled through acquire and release. Reads
 * build a pooled query on each call, find column indexes by name and copy each row, field by
 * field, into a new entity. Single-item reads return null when nothing matches, and list reads
 * return an empty list.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.contacts.db.room.entity.GroupItemEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupItemDao_Impl implements GroupItemDao {
  private final RoomDatabase __db;

  // Shared by both saveGroupItem overloads, so a single save and a batch save bind the columns in
  // the same order.
  private final EntityInsertionAdapter __insertionAdapterOfGroupItemEntity;

  // Deletes by searchKey pattern and serves deleteGroupItem(String).
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupItem;

  // Deletes by gId and serves deleteGroupItem(long).
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupItem_1;

  // Deletes every row under a given parentGId and serves deleteGroupList.
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupList;

  public GroupItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupItemEntity = new EntityInsertionAdapter<GroupItemEntity>(__db) {
      // On a clash with a unique key of table_group, the old row is replaced instead of the insert
      // failing.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `table_group`(`searchKey`,`gId`,`parentGId`,`ext0`,`ext1`,`ext2`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupItemEntity value) {
        // The entity's group id is written to the gId column. Each absent value goes through
        // bindNull, because the strings are bound with bindString only when present.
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
        if (value.getParentGId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getParentGId());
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
    // LIKE with ESCAPE '/' treats % and _ in the key as wildcards unless they are preceded by '/'.
    // For example, the key a/_b matches only the literal a_b. By SQLite default the match ignores
    // ASCII case.
    this.__preparedStmtOfDeleteGroupItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from table_group where searchKey LIKE (?) ESCAPE '/'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroupItem_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from table_group where gId in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroupList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from table_group where parentGId in (?)";
        return _query;
      }
    };
  }

  // Returns the row id of the written row. An exception ends the transaction without the success
  // mark and rolls the insert back.
  @Override
  public long saveGroupItem(final GroupItemEntity entity) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfGroupItemEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All entities go into one transaction, so a failure on any of them undoes the whole batch. The
  // returned ids follow the order of the list.
  @Override
  public long[] saveGroupItem(final List<GroupItemEntity> entity) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfGroupItemEntity.insertAndReturnIdsArray(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteGroupItem(final long groupId) {
    // The statement is released in finally after endTransaction, which returns it to the pool
    // whether or not the delete succeeded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupItem_1.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The id is bound as an integer against gId, and the number of deleted rows is returned.
      _stmt.bindLong(_argIndex, groupId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroupItem_1.release(_stmt);
    }
  }

  @Override
  public int deleteGroupItem(final String key) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupItem.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null key binds NULL, and LIKE NULL is never true, so nothing is deleted and 0 is
      // returned.
      if (key == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, key);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroupItem.release(_stmt);
    }
  }

  @Override
  public int deleteGroupList(final long groupId) {
    // Removes every row whose parentGId equals groupId and returns how many were removed. The
    // group's own row stays unless its parentGId is that same value.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupList.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, groupId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroupList.release(_stmt);
    }
  }

  // Both ids are bound as integers, and both must match in the same row. If several rows match,
  // only the first one is read.
  @Override
  public GroupItemEntity getGroupItem(final long parentGId, final long gId) {
    final String _sql = "select * from table_group where parentGId in (?) and gId in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentGId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, gId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are found once by name before any row is read. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks one of these columns.
      final int _cursorIndexOfSearchKey = _cursor.getColumnIndexOrThrow("searchKey");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("gId");
      final int _cursorIndexOfParentGId = _cursor.getColumnIndexOrThrow("parentGId");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final GroupItemEntity _result;
      // When there is no row, the method returns null instead of an empty entity, so callers must
      // check for null.
      if(_cursor.moveToFirst()) {
        _result = new GroupItemEntity();
        _result.setSearchKey(_cursor.getString(_cursorIndexOfSearchKey));
        _result.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _result.setParentGId(_cursor.getString(_cursorIndexOfParentGId));
        _result.setExt0(_cursor.getString(_cursorIndexOfExt0));
        _result.setExt1(_cursor.getString(_cursorIndexOfExt1));
        _result.setExt2(_cursor.getString(_cursorIndexOfExt2));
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
  public GroupItemEntity getGroupItem(final String gId) {
    final String _sql = "select * from table_group where gId in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null gId binds NULL, and in (NULL) never matches, so the method returns null.
    if (gId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSearchKey = _cursor.getColumnIndexOrThrow("searchKey");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("gId");
      final int _cursorIndexOfParentGId = _cursor.getColumnIndexOrThrow("parentGId");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final GroupItemEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new GroupItemEntity();
        _result.setSearchKey(_cursor.getString(_cursorIndexOfSearchKey));
        _result.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _result.setParentGId(_cursor.getString(_cursorIndexOfParentGId));
        _result.setExt0(_cursor.getString(_cursorIndexOfExt0));
        _result.setExt1(_cursor.getString(_cursorIndexOfExt1));
        _result.setExt2(_cursor.getString(_cursorIndexOfExt2));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Unlike deleteGroupItem(String), this method matches searchKey exactly, so % and _ and letter
  // case are taken literally.
  @Override
  public List<GroupItemEntity> getGroupListByKey(final String key) {
    final String _sql = "select * from table_group where searchKey in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSearchKey = _cursor.getColumnIndexOrThrow("searchKey");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("gId");
      final int _cursorIndexOfParentGId = _cursor.getColumnIndexOrThrow("parentGId");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      // The list is sized to the row count. The cursor starts before the first row, so moveToNext
      // visits every row, and an empty result returns an empty list, never null.
      final List<GroupItemEntity> _result = new ArrayList<GroupItemEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupItemEntity _item;
        _item = new GroupItemEntity();
        _item.setSearchKey(_cursor.getString(_cursorIndexOfSearchKey));
        _item.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _item.setParentGId(_cursor.getString(_cursorIndexOfParentGId));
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

  // Has no filter, so it returns the whole table, ordered by gId ascending according to SQLite's
  // comparison of the stored values.
  @Override
  public List<GroupItemEntity> getGroupList() {
    final String _sql = "select * from table_group order by gId asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSearchKey = _cursor.getColumnIndexOrThrow("searchKey");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("gId");
      final int _cursorIndexOfParentGId = _cursor.getColumnIndexOrThrow("parentGId");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final List<GroupItemEntity> _result = new ArrayList<GroupItemEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupItemEntity _item;
        _item = new GroupItemEntity();
        _item.setSearchKey(_cursor.getString(_cursorIndexOfSearchKey));
        _item.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _item.setParentGId(_cursor.getString(_cursorIndexOfParentGId));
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

  // A null parentGId binds NULL and returns an empty list, because in (NULL) matches nothing. For
  // that reason, rows whose parentGId is NULL cannot be reached through this method.
  @Override
  public List<GroupItemEntity> getGroupList(final String parentGId) {
    final String _sql = "select * from table_group where parentGId in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentGId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentGId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSearchKey = _cursor.getColumnIndexOrThrow("searchKey");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("gId");
      final int _cursorIndexOfParentGId = _cursor.getColumnIndexOrThrow("parentGId");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final List<GroupItemEntity> _result = new ArrayList<GroupItemEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupItemEntity _item;
        _item = new GroupItemEntity();
        _item.setSearchKey(_cursor.getString(_cursorIndexOfSearchKey));
        _item.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _item.setParentGId(_cursor.getString(_cursorIndexOfParentGId));
        _item.setExt0(_cursor.getString(_cursorIndexOfExt0));
        _item.setExt1(_cursor.getString(_cursorIndexOfExt1));
        _item.setExt2(_cursor.getString(_cursorIndexOfExt2));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query is returned to its pool in finally, even if reading a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Stores and reads group detail rows in table_group_detail through a RoomDatabase. The constructor
 * prepares one insert adapter and two reusable delete statements. Each write method then runs
 * inside its own beginTransaction/setTransactionSuccessful/endTransaction bracket, so a failure
 * before setTransactionSuccessful rolls the change back. Reusable statements are acquired before
 * use and released in finally, while the list delete and the read compile a fresh statement on
 * each call. Lookups map the nine columns back onto a DisgroupDetailEntity one field per column.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.contacts.db.room.entity.DisgroupDetailEntity;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DisgroupDetailDao_Impl implements DisgroupDetailDao {
  private final RoomDatabase __db;

  // Writes whole entities with INSERT OR REPLACE, so saving a row that conflicts on a table key
  // overwrites the old row instead of failing.
  private final EntityInsertionAdapter __insertionAdapterOfDisgroupDetailEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupDetailList;

  // Shared statement deleting by one gId; its single placeholder is rebound on each
  // deleteGroupDetail call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupDetail;

  public DisgroupDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDisgroupDetailEntity = new EntityInsertionAdapter<DisgroupDetailEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `table_group_detail`(`gId`,`gCreateUAID`,`gCrtCpyId`,`gCrtDate`,`gLevel`,`gAncment`,`ext0`,`ext1`,`ext2`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DisgroupDetailEntity value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getGroupCrtUAId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupCrtUAId());
        }
        if (value.getGroupCrtCpyId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupCrtCpyId());
        }
        stmt.bindLong(4, value.getGroupCrtDate());
        stmt.bindLong(5, value.getGroupLevel());
        if (value.getGroupAncment() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGroupAncment());
        }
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
    this.__preparedStmtOfDeleteGroupDetailList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from table_group_detail";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroupDetail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from table_group_detail where gId in (?)";
        return _query;
      }
    };
  }

  @Override
  public long saveGroupDetail(DisgroupDetailEntity disgroupDetailEntity) {
    __db.beginTransaction();
    try {
      // The SQLite row id of the written row is what the caller receives.
      long _result = __insertionAdapterOfDisgroupDetailEntity.insertAndReturnId(disgroupDetailEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Builds an IN list with one placeholder per id. For example, three ids give "delete from
  // table_group_detail where gId in (?,?,?)". Because the SQL text changes with the list size, it
  // is compiled on every call instead of using a shared statement.
  @Override
  public int deleteGroupDetailList(List<String> groupIdList) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from table_group_detail where gId in (");
    // A null list throws here, before anything is compiled.
    final int _inputSize = groupIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Ids bind from index 1 in list order. A null entry binds NULL, and gId IN (NULL) never
    // matches, so that entry deletes nothing.
    int _argIndex = 1;
    for (String _item : groupIdList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteGroupDetailList() {
    // The acquire here and the release in finally must stay paired, or the shared statement cannot
    // be handed to the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupDetailList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroupDetailList.release(_stmt);
    }
  }

  @Override
  public int deleteGroupDetail(String groupId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupDetail.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroupDetail.release(_stmt);
    }
  }

  @Override
  public DisgroupDetailEntity getGroupDetail(String groupId) {
    // IN with a single placeholder compares like plain equality.
    final String _sql = "select * from table_group_detail where gId in (?)";
    // The 1 declares one bind argument, matching the single ? in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up by name, so a missing column throws rather than reading the wrong
      // field.
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("gId");
      final int _cursorIndexOfGroupCrtUAId = _cursor.getColumnIndexOrThrow("gCreateUAID");
      final int _cursorIndexOfGroupCrtCpyId = _cursor.getColumnIndexOrThrow("gCrtCpyId");
      final int _cursorIndexOfGroupCrtDate = _cursor.getColumnIndexOrThrow("gCrtDate");
      final int _cursorIndexOfGroupLevel = _cursor.getColumnIndexOrThrow("gLevel");
      final int _cursorIndexOfGroupAncment = _cursor.getColumnIndexOrThrow("gAncment");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final DisgroupDetailEntity _result;
      // Only the first matching row is mapped. When there is no row the method returns null, so
      // callers must handle null.
      if(_cursor.moveToFirst()) {
        _result = new DisgroupDetailEntity();
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final String _tmpGroupCrtUAId;
        _tmpGroupCrtUAId = _cursor.getString(_cursorIndexOfGroupCrtUAId);
        _result.setGroupCrtUAId(_tmpGroupCrtUAId);
        final String _tmpGroupCrtCpyId;
        _tmpGroupCrtCpyId = _cursor.getString(_cursorIndexOfGroupCrtCpyId);
        _result.setGroupCrtCpyId(_tmpGroupCrtCpyId);
        final int _tmpGroupCrtDate;
        _tmpGroupCrtDate = _cursor.getInt(_cursorIndexOfGroupCrtDate);
        _result.setGroupCrtDate(_tmpGroupCrtDate);
        final int _tmpGroupLevel;
        _tmpGroupLevel = _cursor.getInt(_cursorIndexOfGroupLevel);
        _result.setGroupLevel(_tmpGroupLevel);
        final String _tmpGroupAncment;
        _tmpGroupAncment = _cursor.getString(_cursorIndexOfGroupAncment);
        _result.setGroupAncment(_tmpGroupAncment);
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
      // The cursor and query are closed and released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}

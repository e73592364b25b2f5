/*
 * Implements OrgInfoDao over a Room database for the table_orgs table, whose rows carry company
 * and org ids, a name, a parent id, two string lists, an int type and three extra columns.
 * RoomTypeConverter turns the children and people lists into a single string each when a row is
 * written, and back into lists when it is read. The fixed-shape writes reuse an insert adapter and
 * two shared delete statements made in the constructor. deleteOrgInfos compiles a new statement on
 * each call, because its placeholder count follows the size of its list. Each write runs in its
 * own transaction, and each read closes its cursor and releases its pooled query in a finally
 * block.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.contacts.db.room.entity.OrgInfoEntity;
import com.melmetec.tchat.db.wcdb.RoomTypeConverter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OrgInfoDao_Impl implements OrgInfoDao {
  // Database behind every statement and transaction here.
  private final RoomDatabase __db;

  // Insert adapter shared by saveOrgInfo and saveOrgInfoList, so single saves and batch saves bind
  // rows in the same way.
  private final EntityInsertionAdapter __insertionAdapterOfOrgInfoEntity;

  // Shared delete by company and type, used by deleteOrgList.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOrgList;

  // Shared delete by company and org id, used by deleteOrgInfo.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOrgInfo;

  public OrgInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrgInfoEntity = new EntityInsertionAdapter<OrgInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // The ten columns are listed in this order, and bind must fill indexes 1 to 10 in the same
        // order. The column is spelled childerns, and getChildren supplies its value.
        return "INSERT OR REPLACE INTO `table_orgs`(`companyId`,`orgId`,`orgName`,`parentId`,`childerns`,`people`,`type`,`ext0`,`ext1`,`ext2`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrgInfoEntity value) {
        if (value.getCompanyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompanyId());
        }
        if (value.getOrgId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrgId());
        }
        if (value.getOrgName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrgName());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentId());
        }
        // RoomTypeConverter turns the children list into one string before binding; if the result
        // is null, NULL is bound instead.
        final String _tmp = RoomTypeConverter.toString(value.getChildren());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1 = RoomTypeConverter.toString(value.getPeople());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        // type is a primitive int, so it can never be null; it is bound as a long with no null
        // check.
        stmt.bindLong(7, value.getType());
        if (value.getExt0() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getExt0());
        }
        if (value.getExt1() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExt1());
        }
        if (value.getExt2() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getExt2());
        }
      }
    };
    this.__preparedStmtOfDeleteOrgList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "delete from table_orgs where companyId in (?) and type in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrgInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "delete from table_orgs where companyId in (?) and orgId in (?)";
        return _query;
      }
    };
  }

  @Override
  public long saveOrgInfo(final OrgInfoEntity org) {
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls it
      // back. Otherwise the new row id is returned.
      long _result = __insertionAdapterOfOrgInfoEntity.insertAndReturnId(org);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] saveOrgInfoList(final List<OrgInfoEntity> list) {
    __db.beginTransaction();
    try {
      // All rows are inserted under one transaction, so a failure partway through rolls back the
      // whole batch. The returned array holds one row id per list element, in list order.
      long[] _result = __insertionAdapterOfOrgInfoEntity.insertAndReturnIdsArray(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteOrgInfo(final String companyId, final String orgId) {
    // The shared statement acquired here must be released in the finally block, after the
    // transaction ends, so that the next deleteOrgInfo call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrgInfo.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null companyId or orgId binds NULL, which no IN test matches, so the call deletes
      // nothing and returns 0.
      if (companyId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, companyId);
      }
      _argIndex = 2;
      if (orgId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, orgId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOrgInfo.release(_stmt);
    }
  }

  @Override
  public int deleteOrgInfos(final String companyId, final List<String> orgIds) {
    // The SQL text is built at call time, with one placeholder for companyId and one for each org
    // id. For example, ids ["a","b","c"] give "orgId in (?,?,?)", with companyId at index 1 and
    // the ids at 2, 3 and 4.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from table_orgs where companyId in (");
    _stringBuilder.append("?");
    _stringBuilder.append(") and orgId in (");
    // orgIds must not be null, because size() is called on it directly.
    final int _inputSize = orgIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (companyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, companyId);
    }
    _argIndex = 2;
    // _argIndex advances once per element, so each id lands on its own placeholder in iteration
    // order; a null element binds NULL and matches no row.
    for (String _item : orgIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // All binding is done before the transaction starts; only the delete itself runs inside it.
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
  public int deleteOrgList(final String companyId, final int type) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrgList.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (companyId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, companyId);
      }
      _argIndex = 2;
      // type is widened to long for binding, and a row is deleted when its stored type equals this
      // value.
      _stmt.bindLong(_argIndex, type);
      // Returns the number of rows removed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOrgList.release(_stmt);
    }
  }

  @Override
  public String getOrgId(final String companyId, final String parentId) {
    // Selects only the orgId column, which is read below at index 0.
    final String _sql = "select orgId from table_orgs where companyId in (?) and parentId in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    _argIndex = 2;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // Only the first row is read. If several orgs share the parent, one of their ids is returned
      // in no fixed order. The method returns null both when nothing matches and when the matching
      // row has a NULL orgId.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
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
  public OrgInfoEntity getOrgInfo(final String companyId, final String orgId) {
    final String _sql = "select * from table_orgs where companyId in (?) and orgId in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    _argIndex = 2;
    if (orgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orgId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // The children index is looked up under the stored column name childerns.
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfOrgId = _cursor.getColumnIndexOrThrow("orgId");
      final int _cursorIndexOfOrgName = _cursor.getColumnIndexOrThrow("orgName");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfChildren = _cursor.getColumnIndexOrThrow("childerns");
      final int _cursorIndexOfPeople = _cursor.getColumnIndexOrThrow("people");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final OrgInfoEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new OrgInfoEntity();
        _result.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
        _result.setOrgId(_cursor.getString(_cursorIndexOfOrgId));
        _result.setOrgName(_cursor.getString(_cursorIndexOfOrgName));
        _result.setParentId(_cursor.getString(_cursorIndexOfParentId));
        // RoomTypeConverter turns the stored strings back into lists, undoing the toString call
        // the insert adapter made when writing them.
        _result.setChildren(RoomTypeConverter.toStringArrayList(_cursor.getString(_cursorIndexOfChildren)));
        _result.setPeople(RoomTypeConverter.toStringArrayList(_cursor.getString(_cursorIndexOfPeople)));
        // getInt reads back the type value that the insert adapter wrote with bindLong.
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setExt0(_cursor.getString(_cursorIndexOfExt0));
        _result.setExt1(_cursor.getString(_cursorIndexOfExt1));
        _result.setExt2(_cursor.getString(_cursorIndexOfExt2));
      } else {
        // No matching row gives null rather than an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query is released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OrgInfoEntity> getOrgList(final String companyId) {
    // Returns every org of one company; a null companyId gives an empty list.
    final String _sql = "select * from table_orgs where companyId in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfOrgId = _cursor.getColumnIndexOrThrow("orgId");
      final int _cursorIndexOfOrgName = _cursor.getColumnIndexOrThrow("orgName");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfChildren = _cursor.getColumnIndexOrThrow("childerns");
      final int _cursorIndexOfPeople = _cursor.getColumnIndexOrThrow("people");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      // The list is sized from the row count before it is filled.
      final List<OrgInfoEntity> _result = new ArrayList<OrgInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrgInfoEntity _item;
        _item = new OrgInfoEntity();
        _item.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
        _item.setOrgId(_cursor.getString(_cursorIndexOfOrgId));
        _item.setOrgName(_cursor.getString(_cursorIndexOfOrgName));
        _item.setParentId(_cursor.getString(_cursorIndexOfParentId));
        _item.setChildren(RoomTypeConverter.toStringArrayList(_cursor.getString(_cursorIndexOfChildren)));
        _item.setPeople(RoomTypeConverter.toStringArrayList(_cursor.getString(_cursorIndexOfPeople)));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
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
  public List<OrgInfoEntity> getOrgList(final String companyId, final int type) {
    // Limits the result to one type, mapping each row the same way as the one-argument getOrgList.
    final String _sql = "select * from table_orgs where companyId in (?) and type in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    _argIndex = 2;
    // type is bound at index 2 as a long; it needs no null check because it is a primitive.
    _statement.bindLong(_argIndex, type);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfOrgId = _cursor.getColumnIndexOrThrow("orgId");
      final int _cursorIndexOfOrgName = _cursor.getColumnIndexOrThrow("orgName");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfChildren = _cursor.getColumnIndexOrThrow("childerns");
      final int _cursorIndexOfPeople = _cursor.getColumnIndexOrThrow("people");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final List<OrgInfoEntity> _result = new ArrayList<OrgInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrgInfoEntity _item;
        _item = new OrgInfoEntity();
        _item.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
        _item.setOrgId(_cursor.getString(_cursorIndexOfOrgId));
        _item.setOrgName(_cursor.getString(_cursorIndexOfOrgName));
        _item.setParentId(_cursor.getString(_cursorIndexOfParentId));
        _item.setChildren(RoomTypeConverter.toStringArrayList(_cursor.getString(_cursorIndexOfChildren)));
        _item.setPeople(RoomTypeConverter.toStringArrayList(_cursor.getString(_cursorIndexOfPeople)));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setExt0(_cursor.getString(_cursorIndexOfExt0));
        _item.setExt1(_cursor.getString(_cursorIndexOfExt1));
        _item.setExt2(_cursor.getString(_cursorIndexOfExt2));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs whether the loop finishes or throws.
      _cursor.close();
      _statement.release();
    }
  }
}

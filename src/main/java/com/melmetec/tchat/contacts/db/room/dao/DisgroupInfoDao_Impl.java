/*
 * Maps group records between the table_groups table and DisgroupInfoEntity objects, implementing
 * DisgroupInfoDao on top of a Room database. Writes go through an INSERT OR REPLACE adapter or
 * through reusable single-statement updates and deletes, and each write runs in its own
 * transaction opened on __db. Reads bind a RoomSQLiteQuery, copy cursor columns into entities or
 * strings, and close the cursor and release the query in finally. Three ext columns carry named
 * entity fields: ext0 holds fromMeetingChatType, ext1 the name pinyin and ext2 the red-point flag.
 * Changing that mapping means changing the insert bind, the update SQL and all four whole-row
 * readers together.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.contacts.db.room.entity.DisgroupInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is final and set in the constructor. Each SharedSQLiteStatement field is reused from
 * call to call instead of being compiled anew, so instances are meant to live as long as their
 * database.
 */
public final class DisgroupInfoDao_Impl implements DisgroupInfoDao {
  /**
   * Database that every method uses both to run its SQL and to open the transaction around each
   * write.
   */
  private final RoomDatabase __db;

  /**
   * Binds one entity into the 15 placeholders of the insert; both saveDisgroupInfo and
   * saveDisgroupInfoList go through this one adapter.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDisgroupInfoEntity;

  /**
   * Each SharedSQLiteStatement below wraps one fixed SQL text with a known placeholder count. The
   * matching method acquires it, binds its arguments, runs it and releases it, so the next call
   * can reuse the compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupUserNum;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupRedPoint;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupInfo;

  /**
   * The _1 suffix marks the statement behind the one-argument deleteGroupInfo overload. That
   * overload deletes by gId in every company, while the field above backs the two-argument
   * overload.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupInfo_1;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupNotify;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupUserVersion;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupPinyin;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupCompany;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupErrorCompany;

  /**
   * Only builds the adapter and statement wrappers around __db. None of the SQL strings is run or
   * compiled in this constructor.
   */
  public DisgroupInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDisgroupInfoEntity = new EntityInsertionAdapter<DisgroupInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below: 1 companyId, 2 gId, 3 gType, through
        // 15 ext5. With OR REPLACE, a row that collides with an existing one on a unique or
        // primary key constraint is removed and the new row written. A save of an existing key
        // therefore overwrites all 15 columns rather than merging with the old values.
        return "INSERT OR REPLACE INTO `table_groups`(`companyId`,`gId`,`gType`,`mstpGId`,`gName`,`gMsgType`,`gUserNum`,`disType`,`gUserVersion`,`ext0`,`ext1`,`ext2`,`ext3`,`ext4`,`ext5`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DisgroupInfoEntity value) {
        if (value.getCompanyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompanyId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupId());
        }
        stmt.bindLong(3, value.getGroupType());
        if (value.getMstpGId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMstpGId());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGroupName());
        }
        stmt.bindLong(6, value.getGroupMsgType());
        stmt.bindLong(7, value.getGroupUserNum());
        stmt.bindLong(8, value.getDisType());
        stmt.bindLong(9, value.getGroupUserVersion());
        // Index 10 is column ext0, which stores the entity's fromMeetingChatType. Indexes 11 and
        // 12 likewise put the name pinyin in ext1 and the red-point flag in ext2.
        stmt.bindLong(10, value.getFromMeetingChatType());
        if (value.getNamePinyin() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNamePinyin());
        }
        stmt.bindLong(12, value.getIsShowRedPoint());
        // Only ext3 to ext5 keep their column names as entity fields, and all three are nullable
        // strings.
        if (value.getExt3() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExt3());
        }
        if (value.getExt4() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExt4());
        }
        if (value.getExt5() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getExt5());
        }
      }
    };
    this.__preparedStmtOfUpdateGroupUserNum = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With a single placeholder, `in (?)` acts as an equality test on one value. Binding NULL
        // there matches no row, because SQL treats `gId in (NULL)` as unknown rather than true, so
        // the update reports 0.
        String _query = "update table_groups set gUserNum = (?) where gId in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupRedPoint = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // ext2 is the red-point column, so this statement changes the same value the two-argument
        // getDisgroupList filters on.
        String _query = "update table_groups set ext2 = (?) where gId in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroupList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every group row of one company at once.
        String _query = "delete from table_groups where companyId in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroupInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "delete from table_groups where companyId in (?) and gId in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroupInfo_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "delete from table_groups where gId in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupNotify = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update table_groups set gMsgType = (?) where gId in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupUserVersion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update table_groups set gUserVersion = (?) where gId in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update table_groups set gName = (?) where gId in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupPinyin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // ext1 holds the name pinyin, which the readers load into namePinyin.
        String _query = "update table_groups set ext1 = (?) where gId in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupCompany = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update table_groups set companyId = (?) where gId in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroupErrorCompany = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the rows for one gId whose companyId differs from the given one. Rows whose
        // companyId is NULL survive too, because `NULL not in (?)` is never true.
        String _query = "delete from table_groups where gId in (?) and companyId not in (?)";
        return _query;
      }
    };
  }

  @Override
  public long saveDisgroupInfo(final DisgroupInfoEntity disgroup) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDisgroupInfoEntity.insertAndReturnId(disgroup);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] saveDisgroupInfoList(final List<DisgroupInfoEntity> disgroupList) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfDisgroupInfoEntity.insertAndReturnIdsArray(disgroupList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteGroupInfoList(final String companyId, final List<String> groupIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from table_groups where companyId in (");
    _stringBuilder.append("?");
    _stringBuilder.append(") and gId in (");
    final int _inputSize = groupIds.size();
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
    // Group ids start at index 2 because companyId takes index 1. _argIndex then advances once per
    // id, so the last id lands on groupIds.size() + 1, the highest placeholder.
    _argIndex = 2;
    for (String item : groupIds) {
      // A null item binds NULL, which matches no row but still fills its placeholder, so the later
      // ids keep their indexes.
      if (item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, item);
      }
      _argIndex ++;
    }
    // Only the execution runs inside the transaction; all binding is done before it opens.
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
  public int deleteGroupInfo(final String companyId, final String groupId) {
    // acquire hands out the shared compiled statement, or a new one if it is already in use. It
    // must be matched by release, done in finally after endTransaction, so the statement is handed
    // back even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupInfo.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (companyId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, companyId);
      }
      _argIndex = 2;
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
      __preparedStmtOfDeleteGroupInfo.release(_stmt);
    }
  }

  @Override
  public int deleteGroupList(final String companyId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupList.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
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
      __preparedStmtOfDeleteGroupList.release(_stmt);
    }
  }

  @Override
  public int deleteGroupInfo(final String groupId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupInfo_1.acquire();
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
      __preparedStmtOfDeleteGroupInfo_1.release(_stmt);
    }
  }

  @Override
  public int deleteGroupErrorCompany(final String companyId, final String groupId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupErrorCompany.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      _argIndex = 2;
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
      __preparedStmtOfDeleteGroupErrorCompany.release(_stmt);
    }
  }

  @Override
  public int updateGroupUserNum(final String groupId, final int groupNum) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupUserNum.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The new value takes index 1 and the gId index 2, matching `set ... = (?) where gId in
      // (?)`. That is why each update binds its value first even though the gId is the first
      // parameter.
      _stmt.bindLong(_argIndex, groupNum);
      _argIndex = 2;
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
      __preparedStmtOfUpdateGroupUserNum.release(_stmt);
    }
  }

  @Override
  public int updateGroupRedPoint(final String groupId, final int isShowRedPoint) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupRedPoint.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, isShowRedPoint);
      _argIndex = 2;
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
      __preparedStmtOfUpdateGroupRedPoint.release(_stmt);
    }
  }

  @Override
  public int updateGroupCompany(final String companyId, final String groupId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupCompany.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (companyId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, companyId);
      }
      _argIndex = 2;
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
      __preparedStmtOfUpdateGroupCompany.release(_stmt);
    }
  }

  @Override
  public int updateGroupNotify(final String groupId, final int notifyid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupNotify.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, notifyid);
      _argIndex = 2;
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
      __preparedStmtOfUpdateGroupNotify.release(_stmt);
    }
  }

  @Override
  public int updateGroupUserVersion(final String groupId, final int version) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupUserVersion.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, version);
      _argIndex = 2;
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
      __preparedStmtOfUpdateGroupUserVersion.release(_stmt);
    }
  }

  @Override
  public int updateGroupName(final String groupId, final String groupName) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupName.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (groupName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupName);
      }
      _argIndex = 2;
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
      __preparedStmtOfUpdateGroupName.release(_stmt);
    }
  }

  @Override
  public int updateGroupPinyin(final String groupId, final String pinyin) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupPinyin.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (pinyin == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, pinyin);
      }
      _argIndex = 2;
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
      __preparedStmtOfUpdateGroupPinyin.release(_stmt);
    }
  }

  @Override
  public DisgroupInfoEntity getDisgroupInfo(final String groupId) {
    final String _sql = "select * from table_groups where gId in (?)";
    // RoomSQLiteQuery.acquire takes a pooled query sized for one argument. release in finally
    // returns it to the pool, after the cursor has been closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name, not assumed from select *, so the table's column
      // order does not matter. getColumnIndexOrThrow throws IllegalArgumentException if a column
      // is missing.
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("gId");
      final int _cursorIndexOfGroupType = _cursor.getColumnIndexOrThrow("gType");
      final int _cursorIndexOfMstpGId = _cursor.getColumnIndexOrThrow("mstpGId");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("gName");
      final int _cursorIndexOfGroupMsgType = _cursor.getColumnIndexOrThrow("gMsgType");
      final int _cursorIndexOfGroupUserNum = _cursor.getColumnIndexOrThrow("gUserNum");
      final int _cursorIndexOfDisType = _cursor.getColumnIndexOrThrow("disType");
      final int _cursorIndexOfGroupUserVersion = _cursor.getColumnIndexOrThrow("gUserVersion");
      // ext0 is read as an int into fromMeetingChatType, the reverse of index 10 in the insert
      // bind.
      final int _cursorIndexOfFromMeetingChatType = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfNamePinyin = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfIsShowRedPoint = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      final int _cursorIndexOfExt4 = _cursor.getColumnIndexOrThrow("ext4");
      final int _cursorIndexOfExt5 = _cursor.getColumnIndexOrThrow("ext5");
      final DisgroupInfoEntity _result;
      // moveToFirst returns false on an empty cursor, which yields null rather than an empty
      // entity.
      if(_cursor.moveToFirst()) {
        _result = new DisgroupInfoEntity();
        _result.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
        _result.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _result.setGroupType(_cursor.getInt(_cursorIndexOfGroupType));
        _result.setMstpGId(_cursor.getString(_cursorIndexOfMstpGId));
        _result.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        _result.setGroupMsgType(_cursor.getInt(_cursorIndexOfGroupMsgType));
        _result.setGroupUserNum(_cursor.getInt(_cursorIndexOfGroupUserNum));
        _result.setDisType(_cursor.getInt(_cursorIndexOfDisType));
        _result.setGroupUserVersion(_cursor.getInt(_cursorIndexOfGroupUserVersion));
        _result.setFromMeetingChatType(_cursor.getInt(_cursorIndexOfFromMeetingChatType));
        _result.setNamePinyin(_cursor.getString(_cursorIndexOfNamePinyin));
        _result.setIsShowRedPoint(_cursor.getInt(_cursorIndexOfIsShowRedPoint));
        _result.setExt3(_cursor.getString(_cursorIndexOfExt3));
        _result.setExt4(_cursor.getString(_cursorIndexOfExt4));
        _result.setExt5(_cursor.getString(_cursorIndexOfExt5));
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
  public DisgroupInfoEntity getDisgroupInfo(final String companyId, final String groupId) {
    final String _sql = "select * from table_groups where companyId in (?) and gId in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    _argIndex = 2;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("gId");
      final int _cursorIndexOfGroupType = _cursor.getColumnIndexOrThrow("gType");
      final int _cursorIndexOfMstpGId = _cursor.getColumnIndexOrThrow("mstpGId");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("gName");
      final int _cursorIndexOfGroupMsgType = _cursor.getColumnIndexOrThrow("gMsgType");
      final int _cursorIndexOfGroupUserNum = _cursor.getColumnIndexOrThrow("gUserNum");
      final int _cursorIndexOfDisType = _cursor.getColumnIndexOrThrow("disType");
      final int _cursorIndexOfGroupUserVersion = _cursor.getColumnIndexOrThrow("gUserVersion");
      final int _cursorIndexOfFromMeetingChatType = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfNamePinyin = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfIsShowRedPoint = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      final int _cursorIndexOfExt4 = _cursor.getColumnIndexOrThrow("ext4");
      final int _cursorIndexOfExt5 = _cursor.getColumnIndexOrThrow("ext5");
      final DisgroupInfoEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new DisgroupInfoEntity();
        _result.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
        _result.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _result.setGroupType(_cursor.getInt(_cursorIndexOfGroupType));
        _result.setMstpGId(_cursor.getString(_cursorIndexOfMstpGId));
        _result.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        _result.setGroupMsgType(_cursor.getInt(_cursorIndexOfGroupMsgType));
        _result.setGroupUserNum(_cursor.getInt(_cursorIndexOfGroupUserNum));
        _result.setDisType(_cursor.getInt(_cursorIndexOfDisType));
        _result.setGroupUserVersion(_cursor.getInt(_cursorIndexOfGroupUserVersion));
        _result.setFromMeetingChatType(_cursor.getInt(_cursorIndexOfFromMeetingChatType));
        _result.setNamePinyin(_cursor.getString(_cursorIndexOfNamePinyin));
        _result.setIsShowRedPoint(_cursor.getInt(_cursorIndexOfIsShowRedPoint));
        _result.setExt3(_cursor.getString(_cursorIndexOfExt3));
        _result.setExt4(_cursor.getString(_cursorIndexOfExt4));
        _result.setExt5(_cursor.getString(_cursorIndexOfExt5));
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
  public String getDisgroupName(final String groupId) {
    final String _sql = "select gName from table_groups where gId in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        final String _tmp;
        _tmp = _cursor.getString(0);
        _result = _tmp;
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
  public String getMstpId(final String groupId) {
    final String _sql = "select mstpGId from table_groups where gId in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        final String _tmp;
        _tmp = _cursor.getString(0);
        _result = _tmp;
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
  public String getGroupId(final String mstpId) {
    final String _sql = "select gId from table_groups where mstpGId in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mstpId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mstpId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        final String _tmp;
        _tmp = _cursor.getString(0);
        _result = _tmp;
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
  public String getCompanyId(final String groupId) {
    final String _sql = "select companyId from table_groups where gId in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        final String _tmp;
        _tmp = _cursor.getString(0);
        _result = _tmp;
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
  public List<DisgroupInfoEntity> getDisgroupList(final String companyId) {
    final String _sql = "select * from table_groups where companyId in (?) order by gName DESC";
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
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("gId");
      final int _cursorIndexOfGroupType = _cursor.getColumnIndexOrThrow("gType");
      final int _cursorIndexOfMstpGId = _cursor.getColumnIndexOrThrow("mstpGId");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("gName");
      final int _cursorIndexOfGroupMsgType = _cursor.getColumnIndexOrThrow("gMsgType");
      final int _cursorIndexOfGroupUserNum = _cursor.getColumnIndexOrThrow("gUserNum");
      final int _cursorIndexOfDisType = _cursor.getColumnIndexOrThrow("disType");
      final int _cursorIndexOfGroupUserVersion = _cursor.getColumnIndexOrThrow("gUserVersion");
      final int _cursorIndexOfFromMeetingChatType = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfNamePinyin = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfIsShowRedPoint = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      final int _cursorIndexOfExt4 = _cursor.getColumnIndexOrThrow("ext4");
      final int _cursorIndexOfExt5 = _cursor.getColumnIndexOrThrow("ext5");
      // Sized from getCount so the list never has to grow. moveToNext, starting before the first
      // row, visits each row exactly once.
      final List<DisgroupInfoEntity> _result = new ArrayList<DisgroupInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DisgroupInfoEntity _item;
        _item = new DisgroupInfoEntity();
        _item.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
        _item.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _item.setGroupType(_cursor.getInt(_cursorIndexOfGroupType));
        _item.setMstpGId(_cursor.getString(_cursorIndexOfMstpGId));
        _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        _item.setGroupMsgType(_cursor.getInt(_cursorIndexOfGroupMsgType));
        _item.setGroupUserNum(_cursor.getInt(_cursorIndexOfGroupUserNum));
        _item.setDisType(_cursor.getInt(_cursorIndexOfDisType));
        _item.setGroupUserVersion(_cursor.getInt(_cursorIndexOfGroupUserVersion));
        _item.setFromMeetingChatType(_cursor.getInt(_cursorIndexOfFromMeetingChatType));
        _item.setNamePinyin(_cursor.getString(_cursorIndexOfNamePinyin));
        _item.setIsShowRedPoint(_cursor.getInt(_cursorIndexOfIsShowRedPoint));
        _item.setExt3(_cursor.getString(_cursorIndexOfExt3));
        _item.setExt4(_cursor.getString(_cursorIndexOfExt4));
        _item.setExt5(_cursor.getString(_cursorIndexOfExt5));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DisgroupInfoEntity> getDisgroupList(final String companyId, final int isShowRedPoint) {
    final String _sql = "select * from table_groups where companyId in (?) and ext2 in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    _argIndex = 2;
    // The flag is bound as a long, matching how bindLong stores index 12 in the insert, so both
    // sides compare as integers.
    _statement.bindLong(_argIndex, isShowRedPoint);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("gId");
      final int _cursorIndexOfGroupType = _cursor.getColumnIndexOrThrow("gType");
      final int _cursorIndexOfMstpGId = _cursor.getColumnIndexOrThrow("mstpGId");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("gName");
      final int _cursorIndexOfGroupMsgType = _cursor.getColumnIndexOrThrow("gMsgType");
      final int _cursorIndexOfGroupUserNum = _cursor.getColumnIndexOrThrow("gUserNum");
      final int _cursorIndexOfDisType = _cursor.getColumnIndexOrThrow("disType");
      final int _cursorIndexOfGroupUserVersion = _cursor.getColumnIndexOrThrow("gUserVersion");
      final int _cursorIndexOfFromMeetingChatType = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfNamePinyin = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfIsShowRedPoint = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      final int _cursorIndexOfExt4 = _cursor.getColumnIndexOrThrow("ext4");
      final int _cursorIndexOfExt5 = _cursor.getColumnIndexOrThrow("ext5");
      final List<DisgroupInfoEntity> _result = new ArrayList<DisgroupInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DisgroupInfoEntity _item;
        _item = new DisgroupInfoEntity();
        _item.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
        _item.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _item.setGroupType(_cursor.getInt(_cursorIndexOfGroupType));
        _item.setMstpGId(_cursor.getString(_cursorIndexOfMstpGId));
        _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        _item.setGroupMsgType(_cursor.getInt(_cursorIndexOfGroupMsgType));
        _item.setGroupUserNum(_cursor.getInt(_cursorIndexOfGroupUserNum));
        _item.setDisType(_cursor.getInt(_cursorIndexOfDisType));
        _item.setGroupUserVersion(_cursor.getInt(_cursorIndexOfGroupUserVersion));
        _item.setFromMeetingChatType(_cursor.getInt(_cursorIndexOfFromMeetingChatType));
        _item.setNamePinyin(_cursor.getString(_cursorIndexOfNamePinyin));
        _item.setIsShowRedPoint(_cursor.getInt(_cursorIndexOfIsShowRedPoint));
        _item.setExt3(_cursor.getString(_cursorIndexOfExt3));
        _item.setExt4(_cursor.getString(_cursorIndexOfExt4));
        _item.setExt5(_cursor.getString(_cursorIndexOfExt5));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

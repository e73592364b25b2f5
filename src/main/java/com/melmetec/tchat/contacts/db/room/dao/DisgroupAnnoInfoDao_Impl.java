/*
 * Reads and writes rows of the SQLite table table_discuss_operation through Room, mapping each row
 * to a DisgroupAnnoInfoEntity and back. The constructor builds an insert adapter, a delete adapter
 * keyed on cpyId and gId, and four reusable SQL statements. Write methods run these inside a
 * transaction on __db, mark it successful only after the statement returns, and end it and release
 * any pooled statement in finally. Read methods bind their filters to a pooled query, look up each
 * column by name, copy values through the entity setters, and return the first row or null, or a
 * list ordered newest first.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.contacts.db.room.entity.DisgroupAnnoInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields below are declared with raw types, so the calls made on them, such as
 * insertAndReturnId and handleMultiple, are unchecked; the suppression keeps those warnings quiet.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DisgroupAnnoInfoDao_Impl implements DisgroupAnnoInfoDao {
  // Database that owns every transaction and query in this class; the adapters and shared
  // statements are all bound to it in the constructor.
  private final RoomDatabase __db;

  // Raw-typed insert adapter used only by saveGroupAnnoInfo; its bind method fills all fourteen
  // columns from one entity.
  private final EntityInsertionAdapter __insertionAdapterOfDisgroupAnnoInfoEntity;

  // Raw-typed delete adapter used only by the list form of deleteGroupAnnoList; it reads just the
  // company id and group id from each entity, so other fields do not affect which rows go.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDisgroupAnnoInfoEntity;

  // Each shared statement is acquired, bound and executed by one method, then handed back through
  // release in that method's finally block so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupAnnoInfo;

  // Backs updateGroupName; its placeholders are ordered name, company, group.
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupName;

  // Backs the two-argument deleteGroupAnnoList.
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupAnnoList;

  // Backs the one-argument deleteGroupAnnoList, which clears a whole company.
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupAnnoListByCompany;

  // Wires the adapters and statements to __db; each anonymous class supplies its SQL through
  // createQuery, which the base class calls when it needs a statement.
  public DisgroupAnnoInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDisgroupAnnoInfoEntity = new EntityInsertionAdapter<DisgroupAnnoInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that breaks a uniqueness constraint of the table first
        // removes the clashing row, so saving the same key again overwrites it instead of failing.
        // The fourteen placeholders follow the column list, and bind must fill them in that same
        // order.
        return "INSERT OR REPLACE INTO `table_discuss_operation`(`gId`,`actiontype`,`createtime`,`content`,`msgfromtype`,`result`,`gName`,`contentdesc`,`cpyId`,`optUAId`,`ext0`,`ext1`,`ext2`,`ext3`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DisgroupAnnoInfoEntity value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        stmt.bindLong(2, value.getActionType());
        stmt.bindLong(3, value.getCreateTime());
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        stmt.bindLong(5, value.getMsgFromType());
        stmt.bindLong(6, value.getResult());
        if (value.getGroupName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGroupName());
        }
        // Property and column names differ here: the notify description lands in contentdesc, and
        // the readers below copy contentdesc back through setNotifyDesc.
        if (value.getNotifyDesc() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNotifyDesc());
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCompanyId());
        }
        if (value.getOptUAID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOptUAID());
        }
        // optName is stored in the column ext0 at position 11, and the readers map ext0 back to
        // setOptName; renaming either side alone would split the round trip.
        if (value.getOptName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOptName());
        }
        // ext1 to ext3 keep their own names and fill positions 12 to 14.
        if (value.getExt1() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExt1());
        }
        if (value.getExt2() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExt2());
        }
        if (value.getExt3() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExt3());
        }
      }
    };
    this.__deletionAdapterOfDisgroupAnnoInfoEntity = new EntityDeletionOrUpdateAdapter<DisgroupAnnoInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are chosen by company id and group id only, so deleting an entity removes every row
        // sharing that pair, whatever its action type or content.
        return "DELETE FROM `table_discuss_operation` WHERE `cpyId` = ? AND `gId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DisgroupAnnoInfoEntity value) {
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
      }
    };
    this.__preparedStmtOfDeleteGroupAnnoInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Each in (?) holds a single placeholder and so acts as an equality test. A null argument
        // bound there matches no row, because any SQL comparison with NULL is unknown, so passing
        // a null id deletes nothing and the method returns 0.
        String _query = "delete from table_discuss_operation where gId in (?) and actiontype in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The new name is the first placeholder, ahead of the two filters, so updateGroupName
        // binds gName first even though it is its last parameter.
        String _query = "update table_discuss_operation set gName = (?) where cpyId in (?) and gId in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroupAnnoList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row for one company and group pair regardless of action type.
        String _query = "delete from table_discuss_operation where cpyId in (?) and gId in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroupAnnoListByCompany = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all rows of one company at once.
        String _query = "delete from table_discuss_operation where cpyId in (?)";
        return _query;
      }
    };
  }

  @Override
  public int deleteGroupAnnoInfo(String gId, int actiontype) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupAnnoInfo.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (gId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, gId);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, actiontype);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroupAnnoInfo.release(_stmt);
    }
  }

  @Override
  public int deleteGroupAnnoList(List<DisgroupAnnoInfoEntity> groupAnnoinfoes) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfDisgroupAnnoInfoEntity.handleMultiple(groupAnnoinfoes);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DisgroupAnnoInfoEntity getGroupAnnoInfo(String companyid, String gId) {
    final String _sql = "select * from table_discuss_operation where cpyId in (?) and gId in (?)";
    // The second argument is the number of placeholders in _sql and must match them; the pooled
    // query is handed back through release in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (companyid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyid);
    }
    _argIndex = 2;
    if (gId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are located by name, not by position, because the query selects *;
      // getColumnIndexOrThrow throws if the table lacks one of these fourteen names, so such a
      // schema fails here before any row is read.
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("gId");
      final int _cursorIndexOfActionType = _cursor.getColumnIndexOrThrow("actiontype");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createtime");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfMsgFromType = _cursor.getColumnIndexOrThrow("msgfromtype");
      final int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("result");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("gName");
      final int _cursorIndexOfNotifyDesc = _cursor.getColumnIndexOrThrow("contentdesc");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("cpyId");
      final int _cursorIndexOfOptUAID = _cursor.getColumnIndexOrThrow("optUAId");
      // The column ext0 is read into optName, mirroring the insert binding.
      final int _cursorIndexOfOptName = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      final DisgroupAnnoInfoEntity _result;
      // moveToFirst returns false on an empty result, which is the only path to a null return;
      // callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = new DisgroupAnnoInfoEntity();
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final int _tmpActionType;
        _tmpActionType = _cursor.getInt(_cursorIndexOfActionType);
        _result.setActionType(_tmpActionType);
        final long _tmpCreateTime;
        // createtime is read as a long, the same width it was bound with in the insert adapter.
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final int _tmpMsgFromType;
        _tmpMsgFromType = _cursor.getInt(_cursorIndexOfMsgFromType);
        _result.setMsgFromType(_tmpMsgFromType);
        final int _tmpResult;
        _tmpResult = _cursor.getInt(_cursorIndexOfResult);
        _result.setResult(_tmpResult);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.setGroupName(_tmpGroupName);
        final String _tmpNotifyDesc;
        _tmpNotifyDesc = _cursor.getString(_cursorIndexOfNotifyDesc);
        _result.setNotifyDesc(_tmpNotifyDesc);
        final String _tmpCompanyId;
        _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        _result.setCompanyId(_tmpCompanyId);
        final String _tmpOptUAID;
        _tmpOptUAID = _cursor.getString(_cursorIndexOfOptUAID);
        _result.setOptUAID(_tmpOptUAID);
        final String _tmpOptName;
        _tmpOptName = _cursor.getString(_cursorIndexOfOptName);
        _result.setOptName(_tmpOptName);
        final String _tmpExt1;
        _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
        _result.setExt1(_tmpExt1);
        final String _tmpExt2;
        _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
        _result.setExt2(_tmpExt2);
        final String _tmpExt3;
        _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
        _result.setExt3(_tmpExt3);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Close and release run in finally so an exception while mapping still frees the cursor and
      // returns the query to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DisgroupAnnoInfoEntity getGroupAnnoInfoByActionType(String groupId,
      int actionType) {
    final String _sql = "select * from table_discuss_operation where gId in (?) and actiontype in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    // The action type binds as an integer, matching the integer the insert adapter stores in
    // actiontype.
    _statement.bindLong(_argIndex, actionType);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("gId");
      final int _cursorIndexOfActionType = _cursor.getColumnIndexOrThrow("actiontype");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createtime");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfMsgFromType = _cursor.getColumnIndexOrThrow("msgfromtype");
      final int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("result");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("gName");
      final int _cursorIndexOfNotifyDesc = _cursor.getColumnIndexOrThrow("contentdesc");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("cpyId");
      final int _cursorIndexOfOptUAID = _cursor.getColumnIndexOrThrow("optUAId");
      final int _cursorIndexOfOptName = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      final DisgroupAnnoInfoEntity _result;
      // Only the first row is mapped; later matches are skipped.
      if(_cursor.moveToFirst()) {
        _result = new DisgroupAnnoInfoEntity();
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final int _tmpActionType;
        _tmpActionType = _cursor.getInt(_cursorIndexOfActionType);
        _result.setActionType(_tmpActionType);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final int _tmpMsgFromType;
        _tmpMsgFromType = _cursor.getInt(_cursorIndexOfMsgFromType);
        _result.setMsgFromType(_tmpMsgFromType);
        final int _tmpResult;
        _tmpResult = _cursor.getInt(_cursorIndexOfResult);
        _result.setResult(_tmpResult);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.setGroupName(_tmpGroupName);
        final String _tmpNotifyDesc;
        _tmpNotifyDesc = _cursor.getString(_cursorIndexOfNotifyDesc);
        _result.setNotifyDesc(_tmpNotifyDesc);
        final String _tmpCompanyId;
        _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        _result.setCompanyId(_tmpCompanyId);
        final String _tmpOptUAID;
        _tmpOptUAID = _cursor.getString(_cursorIndexOfOptUAID);
        _result.setOptUAID(_tmpOptUAID);
        final String _tmpOptName;
        _tmpOptName = _cursor.getString(_cursorIndexOfOptName);
        _result.setOptName(_tmpOptName);
        final String _tmpExt1;
        _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
        _result.setExt1(_tmpExt1);
        final String _tmpExt2;
        _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
        _result.setExt2(_tmpExt2);
        final String _tmpExt3;
        _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
        _result.setExt3(_tmpExt3);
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
  public List<DisgroupAnnoInfoEntity> getGroupAnnoList(String companyid) {
    final String _sql = "select * from table_discuss_operation where cpyId in (?) order by createtime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (companyid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("gId");
      final int _cursorIndexOfActionType = _cursor.getColumnIndexOrThrow("actiontype");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createtime");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfMsgFromType = _cursor.getColumnIndexOrThrow("msgfromtype");
      final int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("result");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("gName");
      final int _cursorIndexOfNotifyDesc = _cursor.getColumnIndexOrThrow("contentdesc");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("cpyId");
      final int _cursorIndexOfOptUAID = _cursor.getColumnIndexOrThrow("optUAId");
      final int _cursorIndexOfOptName = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      // The list is sized to the row count up front so adding every row needs no regrowth.
      final List<DisgroupAnnoInfoEntity> _result = new ArrayList<DisgroupAnnoInfoEntity>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext visits each row once, starting
      // with the first.
      while(_cursor.moveToNext()) {
        final DisgroupAnnoInfoEntity _item;
        // A new entity is built per row, so list items share no state.
        _item = new DisgroupAnnoInfoEntity();
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final int _tmpActionType;
        _tmpActionType = _cursor.getInt(_cursorIndexOfActionType);
        _item.setActionType(_tmpActionType);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final int _tmpMsgFromType;
        _tmpMsgFromType = _cursor.getInt(_cursorIndexOfMsgFromType);
        _item.setMsgFromType(_tmpMsgFromType);
        final int _tmpResult;
        _tmpResult = _cursor.getInt(_cursorIndexOfResult);
        _item.setResult(_tmpResult);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final String _tmpNotifyDesc;
        _tmpNotifyDesc = _cursor.getString(_cursorIndexOfNotifyDesc);
        _item.setNotifyDesc(_tmpNotifyDesc);
        final String _tmpCompanyId;
        _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final String _tmpOptUAID;
        _tmpOptUAID = _cursor.getString(_cursorIndexOfOptUAID);
        _item.setOptUAID(_tmpOptUAID);
        final String _tmpOptName;
        _tmpOptName = _cursor.getString(_cursorIndexOfOptName);
        _item.setOptName(_tmpOptName);
        final String _tmpExt1;
        _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
        _item.setExt1(_tmpExt1);
        final String _tmpExt2;
        _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
        _item.setExt2(_tmpExt2);
        final String _tmpExt3;
        _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
        _item.setExt3(_tmpExt3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long saveGroupAnnoInfo(DisgroupAnnoInfoEntity info) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDisgroupAnnoInfoEntity.insertAndReturnId(info);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateGroupName(String companyid, String gId, String gName) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupName.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (gName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, gName);
      }
      _argIndex = 2;
      if (companyid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, companyid);
      }
      _argIndex = 3;
      if (gId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, gId);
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
  public int deleteGroupAnnoList(String companyId, String groupId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupAnnoList.acquire();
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
      __preparedStmtOfDeleteGroupAnnoList.release(_stmt);
    }
  }

  @Override
  public int deleteGroupAnnoList(String companyId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupAnnoListByCompany.acquire();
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
      __preparedStmtOfDeleteGroupAnnoListByCompany.release(_stmt);
    }
  }

  @Override
  public DisgroupAnnoInfoEntity getGroupAnnoInfo(String companyid, String gId, String optUAID,
      int actionType) {
    final String _sql = "select * from table_discuss_operation where cpyId in (?) and gId in (?) and optUAId in (?) and actiontype in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (companyid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyid);
    }
    _argIndex = 2;
    if (gId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gId);
    }
    _argIndex = 3;
    if (optUAID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, optUAID);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, actionType);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("gId");
      final int _cursorIndexOfActionType = _cursor.getColumnIndexOrThrow("actiontype");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createtime");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfMsgFromType = _cursor.getColumnIndexOrThrow("msgfromtype");
      final int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("result");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("gName");
      final int _cursorIndexOfNotifyDesc = _cursor.getColumnIndexOrThrow("contentdesc");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("cpyId");
      final int _cursorIndexOfOptUAID = _cursor.getColumnIndexOrThrow("optUAId");
      final int _cursorIndexOfOptName = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      final DisgroupAnnoInfoEntity _result;
      // As in the other single-row readers, an empty result is the only way to get null.
      if(_cursor.moveToFirst()) {
        _result = new DisgroupAnnoInfoEntity();
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final int _tmpActionType;
        _tmpActionType = _cursor.getInt(_cursorIndexOfActionType);
        _result.setActionType(_tmpActionType);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final int _tmpMsgFromType;
        _tmpMsgFromType = _cursor.getInt(_cursorIndexOfMsgFromType);
        _result.setMsgFromType(_tmpMsgFromType);
        final int _tmpResult;
        _tmpResult = _cursor.getInt(_cursorIndexOfResult);
        _result.setResult(_tmpResult);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.setGroupName(_tmpGroupName);
        final String _tmpNotifyDesc;
        _tmpNotifyDesc = _cursor.getString(_cursorIndexOfNotifyDesc);
        _result.setNotifyDesc(_tmpNotifyDesc);
        final String _tmpCompanyId;
        _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        _result.setCompanyId(_tmpCompanyId);
        final String _tmpOptUAID;
        _tmpOptUAID = _cursor.getString(_cursorIndexOfOptUAID);
        _result.setOptUAID(_tmpOptUAID);
        final String _tmpOptName;
        _tmpOptName = _cursor.getString(_cursorIndexOfOptName);
        _result.setOptName(_tmpOptName);
        final String _tmpExt1;
        _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
        _result.setExt1(_tmpExt1);
        final String _tmpExt2;
        _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
        _result.setExt2(_tmpExt2);
        final String _tmpExt3;
        _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
        _result.setExt3(_tmpExt3);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

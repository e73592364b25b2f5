/*
 * Implements CompanyInfoDao over a RoomDatabase for the table_company table. It writes company
 * rows with insert-or-replace, deletes every row or one row by companyId, and sets the isActive
 * column. It also reads one row or all rows back into CompanyInfoEntity objects. Every write
 * method runs inside its own begin/setTransactionSuccessful/end transaction, so an exception
 * before the success mark rolls the write back. The three shared statements are acquired before
 * use and released in finally, and read queries are pooled RoomSQLiteQuery objects released the
 * same way. The insert's column order and the read path's 24 column names must stay in step with
 * the table schema.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.contacts.db.room.entity.CompanyInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method goes through the single database handed to the constructor, so all calls share that
 * database's connection and transaction state.
 */
public final class CompanyInfoDao_Impl implements CompanyInfoDao {
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and the bind logic that copies all 24 entity fields into
   * it; saveCompanyInfo and saveCompanyList both use it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCompanyInfoEntity;

  /**
   * Reusable compiled statements: each one is acquired for a single call and released afterwards,
   * so it must not be held across calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCompanyList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCompanyInfo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsActive;

  public CompanyInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompanyInfoEntity = new EntityInsertionAdapter<CompanyInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholders are filled by position, so bind index n must carry the value for the nth
        // column listed. For example, index 4 is icreater_user_uaid and takes getCuaId(). A row
        // that conflicts on a unique or primary key is replaced instead of making the insert fail.
        return "INSERT OR REPLACE INTO `table_company`(`companyId`,`companyName`,`isActive`,`icreater_user_uaid`,`creater_user_name`,`company_employee_num`,`is_full_address`,`is_company_mgr`,`gid`,`summary`,`logo_url`,`cpytype`,`homepageurl`,`industrytype`,`status`,`createTime`,`srcType`,`ext0`,`ext1`,`ext2`,`ext3`,`ext4`,`ext5`,`ext6`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompanyInfoEntity value) {
        // String fields are checked for null and bound as SQL NULL, because bindString does not
        // take a null value.
        if (value.getCpyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCpyId());
        }
        if (value.getCpyName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCpyName());
        }
        // Numeric fields are bound with bindLong and no null check, so their getters must always
        // yield a number.
        stmt.bindLong(3, value.getIsActive());
        if (value.getCuaId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCuaId());
        }
        if (value.getCuName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCuName());
        }
        stmt.bindLong(6, value.getCpyUNum());
        stmt.bindLong(7, value.getIsFullAddr());
        stmt.bindLong(8, value.getIsCpyMgr());
        if (value.getCompanyGid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCompanyGid());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSummary());
        }
        if (value.getLogoUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLogoUrl());
        }
        stmt.bindLong(12, value.getCpyType());
        if (value.getHomePageUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getHomePageUrl());
        }
        stmt.bindLong(14, value.getIndustryType());
        if (value.getStatus() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStatus());
        }
        // createTime is the only column bound and read as a long; the other numeric columns are
        // read back with getInt.
        stmt.bindLong(16, value.getCreateTime());
        stmt.bindLong(17, value.getSrcType());
        if (value.getExt0() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getExt0());
        }
        if (value.getExt1() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getExt1());
        }
        if (value.getExt2() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getExt2());
        }
        if (value.getExt3() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getExt3());
        }
        if (value.getExt4() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getExt4());
        }
        if (value.getExt5() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getExt5());
        }
        if (value.getExt6() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getExt6());
        }
      }
    };
    // Takes no parameters and removes every row in table_company.
    this.__preparedStmtOfDeleteCompanyList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from table_company";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCompanyInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With one placeholder, "in (?)" matches exactly one companyId, which is the same as an
        // equality test.
        final String _query = "delete from table_company where companyId in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsActive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new isActive value and placeholder 2 is the companyId;
        // updateIsActive binds them in that order.
        final String _query = "update table_company set isActive = (?) where companyId in (?)";
        return _query;
      }
    };
  }

  @Override
  public long saveCompanyInfo(CompanyInfoEntity companyInfoEntity) {
    __db.beginTransaction();
    try {
      // insertAndReturnId calls bind() above and then executes the compiled INSERT OR REPLACE.
      long _result = __insertionAdapterOfCompanyInfoEntity.insertAndReturnId(companyInfoEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; if the insert threw,
      // the write is rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public long[] saveCompanyList(List<CompanyInfoEntity> companyList) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfCompanyInfoEntity.insertAndReturnIdsArray(companyList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteCompanyList() {
    // The statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it goes back for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCompanyList.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCompanyList.release(_stmt);
    }
  }

  @Override
  public int deleteCompanyInfo(String companyId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCompanyInfo.acquire();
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
      __preparedStmtOfDeleteCompanyInfo.release(_stmt);
    }
  }

  @Override
  public int updateIsActive(String companyId, int isActive) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsActive.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, isActive);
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
      __preparedStmtOfUpdateIsActive.release(_stmt);
    }
  }

  @Override
  public CompanyInfoEntity getCompanyInfo(String companyId) {
    final String _sql = "select * from table_company where companyId in (?)";
    // Takes a pooled query object sized for one argument; it must be released once the cursor is
    // done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    // The read runs outside any explicit transaction.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before iterating. getColumnIndexOrThrow
      // throws if a column is missing, so a renamed column must be renamed here too.
      final int _cursorIndexOfCpyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfCpyName = _cursor.getColumnIndexOrThrow("companyName");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
      final int _cursorIndexOfCuaId = _cursor.getColumnIndexOrThrow("icreater_user_uaid");
      final int _cursorIndexOfCuName = _cursor.getColumnIndexOrThrow("creater_user_name");
      final int _cursorIndexOfCpyUNum = _cursor.getColumnIndexOrThrow("company_employee_num");
      final int _cursorIndexOfIsFullAddr = _cursor.getColumnIndexOrThrow("is_full_address");
      final int _cursorIndexOfIsCpyMgr = _cursor.getColumnIndexOrThrow("is_company_mgr");
      final int _cursorIndexOfCompanyGid = _cursor.getColumnIndexOrThrow("gid");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
      final int _cursorIndexOfCpyType = _cursor.getColumnIndexOrThrow("cpytype");
      final int _cursorIndexOfHomePageUrl = _cursor.getColumnIndexOrThrow("homepageurl");
      final int _cursorIndexOfIndustryType = _cursor.getColumnIndexOrThrow("industrytype");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfSrcType = _cursor.getColumnIndexOrThrow("srcType");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      final int _cursorIndexOfExt4 = _cursor.getColumnIndexOrThrow("ext4");
      final int _cursorIndexOfExt5 = _cursor.getColumnIndexOrThrow("ext5");
      final int _cursorIndexOfExt6 = _cursor.getColumnIndexOrThrow("ext6");
      final CompanyInfoEntity _result;
      // moveToFirst returns false for an empty result, which gives null. If several rows matched,
      // only the first is mapped.
      if(_cursor.moveToFirst()) {
        _result = new CompanyInfoEntity();
        _result.setCpyId(_cursor.getString(_cursorIndexOfCpyId));
        _result.setCpyName(_cursor.getString(_cursorIndexOfCpyName));
        _result.setIsActive(_cursor.getInt(_cursorIndexOfIsActive));
        _result.setCuaId(_cursor.getString(_cursorIndexOfCuaId));
        _result.setCuName(_cursor.getString(_cursorIndexOfCuName));
        _result.setCpyUNum(_cursor.getInt(_cursorIndexOfCpyUNum));
        _result.setIsFullAddr(_cursor.getInt(_cursorIndexOfIsFullAddr));
        _result.setIsCpyMgr(_cursor.getInt(_cursorIndexOfIsCpyMgr));
        _result.setCompanyGid(_cursor.getString(_cursorIndexOfCompanyGid));
        _result.setSummary(_cursor.getString(_cursorIndexOfSummary));
        _result.setLogoUrl(_cursor.getString(_cursorIndexOfLogoUrl));
        _result.setCpyType(_cursor.getInt(_cursorIndexOfCpyType));
        _result.setHomePageUrl(_cursor.getString(_cursorIndexOfHomePageUrl));
        _result.setIndustryType(_cursor.getInt(_cursorIndexOfIndustryType));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.setSrcType(_cursor.getInt(_cursorIndexOfSrcType));
        _result.setExt0(_cursor.getString(_cursorIndexOfExt0));
        _result.setExt1(_cursor.getString(_cursorIndexOfExt1));
        _result.setExt2(_cursor.getString(_cursorIndexOfExt2));
        _result.setExt3(_cursor.getString(_cursorIndexOfExt3));
        _result.setExt4(_cursor.getString(_cursorIndexOfExt4));
        _result.setExt5(_cursor.getString(_cursorIndexOfExt5));
        _result.setExt6(_cursor.getString(_cursorIndexOfExt6));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is returned to the pool, and both happen even
      // if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CompanyInfoEntity> getCompanyList() {
    final String _sql = "select * from table_company order by isActive desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCpyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfCpyName = _cursor.getColumnIndexOrThrow("companyName");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
      final int _cursorIndexOfCuaId = _cursor.getColumnIndexOrThrow("icreater_user_uaid");
      final int _cursorIndexOfCuName = _cursor.getColumnIndexOrThrow("creater_user_name");
      final int _cursorIndexOfCpyUNum = _cursor.getColumnIndexOrThrow("company_employee_num");
      final int _cursorIndexOfIsFullAddr = _cursor.getColumnIndexOrThrow("is_full_address");
      final int _cursorIndexOfIsCpyMgr = _cursor.getColumnIndexOrThrow("is_company_mgr");
      final int _cursorIndexOfCompanyGid = _cursor.getColumnIndexOrThrow("gid");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
      final int _cursorIndexOfCpyType = _cursor.getColumnIndexOrThrow("cpytype");
      final int _cursorIndexOfHomePageUrl = _cursor.getColumnIndexOrThrow("homepageurl");
      final int _cursorIndexOfIndustryType = _cursor.getColumnIndexOrThrow("industrytype");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfSrcType = _cursor.getColumnIndexOrThrow("srcType");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      final int _cursorIndexOfExt4 = _cursor.getColumnIndexOrThrow("ext4");
      final int _cursorIndexOfExt5 = _cursor.getColumnIndexOrThrow("ext5");
      final int _cursorIndexOfExt6 = _cursor.getColumnIndexOrThrow("ext6");
      // The list is presized to the cursor's row count, so it does not grow while rows are added.
      final List<CompanyInfoEntity> _result = new ArrayList<CompanyInfoEntity>(_cursor.getCount());
      // The cursor starts before the first row, so the loop's first moveToNext lands on row one
      // and the loop ends after the last row.
      while(_cursor.moveToNext()) {
        final CompanyInfoEntity _item;
        _item = new CompanyInfoEntity();
        _item.setCpyId(_cursor.getString(_cursorIndexOfCpyId));
        _item.setCpyName(_cursor.getString(_cursorIndexOfCpyName));
        _item.setIsActive(_cursor.getInt(_cursorIndexOfIsActive));
        _item.setCuaId(_cursor.getString(_cursorIndexOfCuaId));
        _item.setCuName(_cursor.getString(_cursorIndexOfCuName));
        _item.setCpyUNum(_cursor.getInt(_cursorIndexOfCpyUNum));
        _item.setIsFullAddr(_cursor.getInt(_cursorIndexOfIsFullAddr));
        _item.setIsCpyMgr(_cursor.getInt(_cursorIndexOfIsCpyMgr));
        _item.setCompanyGid(_cursor.getString(_cursorIndexOfCompanyGid));
        _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
        _item.setLogoUrl(_cursor.getString(_cursorIndexOfLogoUrl));
        _item.setCpyType(_cursor.getInt(_cursorIndexOfCpyType));
        _item.setHomePageUrl(_cursor.getString(_cursorIndexOfHomePageUrl));
        _item.setIndustryType(_cursor.getInt(_cursorIndexOfIndustryType));
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setSrcType(_cursor.getInt(_cursorIndexOfSrcType));
        _item.setExt0(_cursor.getString(_cursorIndexOfExt0));
        _item.setExt1(_cursor.getString(_cursorIndexOfExt1));
        _item.setExt2(_cursor.getString(_cursorIndexOfExt2));
        _item.setExt3(_cursor.getString(_cursorIndexOfExt3));
        _item.setExt4(_cursor.getString(_cursorIndexOfExt4));
        _item.setExt5(_cursor.getString(_cursorIndexOfExt5));
        _item.setExt6(_cursor.getString(_cursorIndexOfExt6));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

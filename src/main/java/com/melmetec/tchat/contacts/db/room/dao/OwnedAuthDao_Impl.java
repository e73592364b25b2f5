/*
 * Implements OwnedAuthDao over a RoomDatabase by mapping AuthInfoEntity objects to and from the
 * eleven columns of table_owned_auth. The constructor builds one insertion adapter and one shared
 * delete statement, and the save and delete methods reuse them on every call. The read builds a
 * pooled query on each call. Both writes run in a transaction that commits only when the statement
 * finishes without throwing. The delete statement, the read query and the cursor are released in
 * finally blocks.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.contacts.db.room.entity.AuthInfoEntity;
import com.melmetec.tchat.db.wcdb.RoomTypeConverter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class OwnedAuthDao_Impl implements OwnedAuthDao {
  /**
   * Owns the transactions used by both writes and runs the read query.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE statement for each entity given to saveOwnedAuth.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAuthInfoEntity;

  /**
   * One compiled delete statement kept for reuse across calls; each acquire must be matched by a
   * release, or later calls cannot get it back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOwnedAuth;

  public OwnedAuthDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in createQuery fixes the 1-based bind indexes below: companyId is 1, the
    // three ids are 2 to 4, authCodeList is 5 and the ext columns are 9 to 11.
    this.__insertionAdapterOfAuthInfoEntity = new EntityInsertionAdapter<AuthInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any existing row that clashes with a unique or primary key of the new
        // row before inserting, so a clash does not fail the batch.
        return "INSERT OR REPLACE INTO `table_owned_auth`(`companyId`,`typeId`,`appId`,`authId`,`authCodeList`,`authName`,`authMark`,`authSetName`,`ext0`,`ext1`,`ext2`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuthInfoEntity value) {
        // Each nullable String is bound as SQL NULL when it is null, because bindString does not
        // take null.
        if (value.getCompanyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompanyId());
        }
        // The three ids are bound with bindLong and have no null check.
        stmt.bindLong(2, value.getTypeId());
        stmt.bindLong(3, value.getAppId());
        stmt.bindLong(4, value.getAuthId());
        final String _tmp;
        // The list has no column type of its own, so RoomTypeConverter flattens it into one
        // string; a null from the converter is stored as NULL.
        _tmp = RoomTypeConverter.toString(value.getAuthCodeList());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getAuthName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAuthName());
        }
        // getMark fills the authMark column and getSetName fills authSetName; the read in
        // getOwnedAuth uses the same pairing, so the two must change together.
        if (value.getMark() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMark());
        }
        if (value.getSetName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSetName());
        }
        if (value.getExt0() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExt0());
        }
        if (value.getExt1() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getExt1());
        }
        if (value.getExt2() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExt2());
        }
      }
    };
    this.__preparedStmtOfDeleteOwnedAuth = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single ? takes one whole string, so the IN list holds exactly one value: passing
        // "a,b" matches only rows whose companyId is that literal text, not the rows for a and for
        // b.
        final String _query = "delete from table_owned_auth where companyId in (?)";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction and returns the row ids in list order, so three
   * entities give a long[3]. If any insert throws, setTransactionSuccessful is skipped and
   * endTransaction rolls back the whole batch.
   */
  @Override
  public long[] saveOwnedAuth(ArrayList<AuthInfoEntity> ownedAuthList) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfAuthInfoEntity.insertAndReturnIdsArray(ownedAuthList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * For example, if the company had four stored rows, this returns 4 and leaves none behind.
   */
  @Override
  public int deleteOwnedAuth(String companyId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOwnedAuth.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null companyId is bound as NULL, and companyId IN (NULL) is never true in SQL, so
      // nothing is deleted and 0 is returned.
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
      // The statement goes back to the holder only after the transaction has ended, so the next
      // caller can acquire the same compiled statement.
      __preparedStmtOfDeleteOwnedAuth.release(_stmt);
    }
  }

  /**
   * Reads every row for one companyId into a new list; a companyId that is unknown or null gives
   * an empty list, not null.
   */
  @Override
  public List<AuthInfoEntity> getOwnedAuth(String companyId) {
    final String _sql = "select * from table_owned_auth where companyId in (?)";
    // Takes a pooled query object sized for one argument; the finally block releases it after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of filling the wrong field.
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("typeId");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("appId");
      final int _cursorIndexOfAuthId = _cursor.getColumnIndexOrThrow("authId");
      final int _cursorIndexOfAuthCodeList = _cursor.getColumnIndexOrThrow("authCodeList");
      final int _cursorIndexOfAuthName = _cursor.getColumnIndexOrThrow("authName");
      final int _cursorIndexOfMark = _cursor.getColumnIndexOrThrow("authMark");
      final int _cursorIndexOfSetName = _cursor.getColumnIndexOrThrow("authSetName");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      // The capacity is the row count, so for 5 matching rows the list never has to grow while it
      // fills.
      final List<AuthInfoEntity> _result = new ArrayList<AuthInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AuthInfoEntity _item;
        _item = new AuthInfoEntity();
        final String _tmpCompanyId;
        _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final long _tmpTypeId;
        _tmpTypeId = _cursor.getLong(_cursorIndexOfTypeId);
        _item.setTypeId(_tmpTypeId);
        final long _tmpAppId;
        _tmpAppId = _cursor.getLong(_cursorIndexOfAppId);
        _item.setAppId(_tmpAppId);
        final long _tmpAuthId;
        _tmpAuthId = _cursor.getLong(_cursorIndexOfAuthId);
        _item.setAuthId(_tmpAuthId);
        final ArrayList<String> _tmpAuthCodeList;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAuthCodeList);
        // The stored string is turned back into a list by the counterpart of the converter used in
        // bind.
        _tmpAuthCodeList = RoomTypeConverter.toStringArrayList(_tmp);
        _item.setAuthCodeList(_tmpAuthCodeList);
        final String _tmpAuthName;
        _tmpAuthName = _cursor.getString(_cursorIndexOfAuthName);
        _item.setAuthName(_tmpAuthName);
        final String _tmpMark;
        _tmpMark = _cursor.getString(_cursorIndexOfMark);
        _item.setMark(_tmpMark);
        final String _tmpSetName;
        _tmpSetName = _cursor.getString(_cursorIndexOfSetName);
        _item.setSetName(_tmpSetName);
        final String _tmpExt0;
        _tmpExt0 = _cursor.getString(_cursorIndexOfExt0);
        _item.setExt0(_tmpExt0);
        final String _tmpExt1;
        _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
        _item.setExt1(_tmpExt1);
        final String _tmpExt2;
        _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
        _item.setExt2(_tmpExt2);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}

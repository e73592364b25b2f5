/*
 * Maps AccessKeyEntity objects to rows of table_accessKey through Room. Reads run a SELECT on the
 * shared RoomDatabase, copy the nine columns into fresh entities by column name, and always close
 * the cursor and release the pooled query in finally. Writes go through one insertion adapter
 * built in the constructor, inside a transaction, so a batch is stored whole or not at all.
 */
package com.melmetec.tchat.user.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.user.db.room.entity.AccessKeyEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AccessKeyDao_Impl implements AccessKeyDao {
  private final RoomDatabase __db;

  /**
   * Raw-typed adapter built once, so every save reuses the same INSERT text and binding logic.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAccessKeyEntity;

  public AccessKeyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccessKeyEntity = new EntityInsertionAdapter<AccessKeyEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a unique or primary key replace the stored row
        // instead of failing; the nine column names fix the placeholder positions used by bind.
        return "INSERT OR REPLACE INTO `table_accessKey`(`keyNumber`,`accessKey`,`companyId`,`keyId`,`privateKey`,`publicKey`,`ext0`,`ext1`,`ext2`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccessKeyEntity value) {
        // Positions 1 to 9 must follow the column list above. keyNumber is bound as a number with
        // no null check, while each string field is tested because bindString does not take null,
        // so a null field is stored as SQL NULL.
        stmt.bindLong(1, value.getKeyNumber());
        if (value.getAccessKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccessKey());
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCompanyId());
        }
        if (value.getKeyId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getKeyId());
        }
        if (value.getPrivateKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPrivateKey());
        }
        if (value.getPublicKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPublicKey());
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
  }

  @Override
  public AccessKeyEntity getAccessKey(int num, String cid) {
    // Each IN list has one placeholder, so it acts as equality, and SQLite table names ignore
    // case, so this reads the table the insert writes. A null cid binds NULL, and NULL IN (NULL)
    // is never true, so nothing matches and null is returned.
    final String _sql = "SELECT * FROM TABLE_ACCESSKEY WHERE keyNumber in (?) AND companyId in (?)";
    // Pooled query with two argument slots; it goes back to the pool only through release in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, num);
    _argIndex = 2;
    if (cid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name, so SELECT * order does not matter; a missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfKeyNumber = _cursor.getColumnIndexOrThrow("keyNumber");
      final int _cursorIndexOfAccessKey = _cursor.getColumnIndexOrThrow("accessKey");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfKeyId = _cursor.getColumnIndexOrThrow("keyId");
      final int _cursorIndexOfPrivateKey = _cursor.getColumnIndexOrThrow("privateKey");
      final int _cursorIndexOfPublicKey = _cursor.getColumnIndexOrThrow("publicKey");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final AccessKeyEntity _result;
      // Only the first row is mapped, and with no ORDER BY the choice among several matches is
      // left to SQLite; no match gives null, not an empty entity.
      if(_cursor.moveToFirst()) {
        _result = new AccessKeyEntity();
        final long _tmpKeyNumber;
        _tmpKeyNumber = _cursor.getLong(_cursorIndexOfKeyNumber);
        _result.setKeyNumber(_tmpKeyNumber);
        final String _tmpAccessKey;
        // getString yields null for a NULL column, so strings saved as null come back as null.
        _tmpAccessKey = _cursor.getString(_cursorIndexOfAccessKey);
        _result.setAccessKey(_tmpAccessKey);
        final String _tmpCompanyId;
        _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        _result.setCompanyId(_tmpCompanyId);
        final String _tmpKeyId;
        _tmpKeyId = _cursor.getString(_cursorIndexOfKeyId);
        _result.setKeyId(_tmpKeyId);
        final String _tmpPrivateKey;
        _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey);
        _result.setPrivateKey(_tmpPrivateKey);
        final String _tmpPublicKey;
        _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
        _result.setPublicKey(_tmpPublicKey);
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
  public List<AccessKeyEntity> getAccessKeyList() {
    final String _sql = "SELECT * FROM TABLE_ACCESSKEY";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKeyNumber = _cursor.getColumnIndexOrThrow("keyNumber");
      final int _cursorIndexOfAccessKey = _cursor.getColumnIndexOrThrow("accessKey");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfKeyId = _cursor.getColumnIndexOrThrow("keyId");
      final int _cursorIndexOfPrivateKey = _cursor.getColumnIndexOrThrow("privateKey");
      final int _cursorIndexOfPublicKey = _cursor.getColumnIndexOrThrow("publicKey");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      // Presized from getCount; an empty table yields an empty list, never null.
      final List<AccessKeyEntity> _result = new ArrayList<AccessKeyEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AccessKeyEntity _item;
        _item = new AccessKeyEntity();
        final long _tmpKeyNumber;
        _tmpKeyNumber = _cursor.getLong(_cursorIndexOfKeyNumber);
        _item.setKeyNumber(_tmpKeyNumber);
        final String _tmpAccessKey;
        _tmpAccessKey = _cursor.getString(_cursorIndexOfAccessKey);
        _item.setAccessKey(_tmpAccessKey);
        final String _tmpCompanyId;
        _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final String _tmpKeyId;
        _tmpKeyId = _cursor.getString(_cursorIndexOfKeyId);
        _item.setKeyId(_tmpKeyId);
        final String _tmpPrivateKey;
        _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey);
        _item.setPrivateKey(_tmpPrivateKey);
        final String _tmpPublicKey;
        _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
        _item.setPublicKey(_tmpPublicKey);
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void saveAccessKey(List<AccessKeyEntity> clist) {
    // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
    // every row of the batch; an empty list commits nothing.
    __db.beginTransaction();
    try {
      // Inserts each entity in list order, so a later entry with the same key as an earlier one
      // overwrites it.
      __insertionAdapterOfAccessKeyEntity.insert(clist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}

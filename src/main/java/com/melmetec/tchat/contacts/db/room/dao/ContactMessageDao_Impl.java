/*
 * Persists contact message rows in table_contact_message through Room, mapping each
 * ContactMessageEntity to fourteen columns. Saves go through an INSERT OR REPLACE adapter. Entity
 * deletes match on cpyId, businessType, optId and friendId, and a pooled statement clears the
 * whole table. Each write runs in its own transaction on the shared RoomDatabase, so a failure
 * before setTransactionSuccessful rolls it back. Reads bind their arguments into a pooled
 * RoomSQLiteQuery, walk a Cursor by column name, and close the cursor and release the query in a
 * finally block.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.contacts.db.room.entity.ContactMessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ContactMessageDao; the adapters built in the constructor are reused for every call
 * made on this instance.
 */
public final class ContactMessageDao_Impl implements ContactMessageDao {
  /**
   * Database that every statement compiles against and every transaction is opened on; all
   * adapters below share it.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT OR REPLACE once and binds one entity's fields into it per row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfContactMessageEntity;

  /**
   * Binds the four match columns of an entity into the DELETE; both the single and the list delete
   * use it.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfContactMessageEntity;

  /**
   * Pooled statement for the unconditional table wipe, acquired and released around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteContactMessage;

  public ContactMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactMessageEntity = new EntityInsertionAdapter<ContactMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides on a unique or primary key constraint is removed
        // and the new one inserted, so saving the same message twice keeps one row with the latest
        // values.
        return "INSERT OR REPLACE INTO `table_contact_message`(`businessType`,`cpyId`,`title`,`optId`,`friendId`,`result`,`time`,`content`,`ext0`,`ext1`,`ext2`,`ext3`,`ext4`,`ext5`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Property names differ from column names: uaId goes to optId, status to result, timestamp
      // to time, mark to content, uname to ext0 and friendName to ext1; bind positions must follow
      // the column order of the query above.
      @Override
      public void bind(SupportSQLiteStatement stmt, ContactMessageEntity value) {
        stmt.bindLong(1, value.getBusinessType());
        // Nullable strings are bound as SQL NULL instead of being passed to bindString, while
        // businessType, status and timestamp always bind as longs.
        if (value.getCpyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCpyId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getUaId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUaId());
        }
        if (value.getFriendId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFriendId());
        }
        stmt.bindLong(6, value.getStatus());
        stmt.bindLong(7, value.getTimestamp());
        if (value.getMark() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMark());
        }
        if (value.getUname() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUname());
        }
        if (value.getFriendName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFriendName());
        }
        if (value.getExt2() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExt2());
        }
        if (value.getExt3() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExt3());
        }
        if (value.getExt4() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExt4());
        }
        if (value.getExt5() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExt5());
        }
      }
    };
    this.__deletionAdapterOfContactMessageEntity = new EntityDeletionOrUpdateAdapter<ContactMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // A null cpyId, optId or friendId is bound as NULL, and NULL = NULL is not true in SQL, so
        // such an entity deletes nothing and the count returned is 0.
        return "DELETE FROM `table_contact_message` WHERE `cpyId` = ? AND `businessType` = ? AND `optId` = ? AND `friendId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactMessageEntity value) {
        if (value.getCpyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCpyId());
        }
        stmt.bindLong(2, value.getBusinessType());
        if (value.getUaId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUaId());
        }
        if (value.getFriendId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFriendId());
        }
      }
    };
    this.__preparedStmtOfDeleteContactMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from table_contact_message";
        return _query;
      }
    };
  }

  @Override
  public long saveContactMessage(final ContactMessageEntity entity) {
    // endTransaction in finally commits only after setTransactionSuccessful has run; an exception
    // skips that call and the insert is rolled back.
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the inserted row, or -1 if the insert did not take place.
      long _result = __insertionAdapterOfContactMessageEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] saveContactMessageList(final List<ContactMessageEntity> list) {
    __db.beginTransaction();
    try {
      // Ids come back in the same order as the list, the whole list commits or rolls back
      // together, and an empty list gives an empty array.
      long[] _result = __insertionAdapterOfContactMessageEntity.insertAndReturnIdsArray(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteContactMessage(final ContactMessageEntity entity) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows the DELETE removed, so the result is 0 when nothing
      // matched.
      _total +=__deletionAdapterOfContactMessageEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteContactMessage(final List<ContactMessageEntity> list) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity and sums the rows removed, all inside this
      // one transaction.
      _total +=__deletionAdapterOfContactMessageEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteContactMessage() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the pool even when executeUpdateDelete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContactMessage.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteContactMessage.release(_stmt);
    }
  }

  @Override
  public ContactMessageEntity getContactMessage(String cpyId, int bizType, String uaId,
      String friendId) {
    // Each in (?) holds one bound value and so acts as an equality test; a null argument bound as
    // NULL matches no row and the method returns null.
    final String _sql = "select * from table_contact_message where cpyId in (?) and businessType in (?) and optId in (?) and friendId in (?)";
    // The 4 is the number of ? placeholders and must match the bound indexes 1 to 4.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (cpyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cpyId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, bizType);
    _argIndex = 3;
    if (uaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uaId);
    }
    _argIndex = 4;
    if (friendId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, friendId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so the order of select * does not matter;
      // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent.
      final int _cursorIndexOfBusinessType = _cursor.getColumnIndexOrThrow("businessType");
      final int _cursorIndexOfCpyId = _cursor.getColumnIndexOrThrow("cpyId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      // The optId column fills the uaId property, mirroring the mapping used on insert.
      final int _cursorIndexOfUaId = _cursor.getColumnIndexOrThrow("optId");
      final int _cursorIndexOfFriendId = _cursor.getColumnIndexOrThrow("friendId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("result");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfMark = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfUname = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfFriendName = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      final int _cursorIndexOfExt4 = _cursor.getColumnIndexOrThrow("ext4");
      final int _cursorIndexOfExt5 = _cursor.getColumnIndexOrThrow("ext5");
      final ContactMessageEntity _result;
      // Only the first row is read; with several matches and no order by, the query does not fix
      // which row comes first.
      if(_cursor.moveToFirst()) {
        _result = new ContactMessageEntity();
        _result.setBusinessType(_cursor.getInt(_cursorIndexOfBusinessType));
        _result.setCpyId(_cursor.getString(_cursorIndexOfCpyId));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setUaId(_cursor.getString(_cursorIndexOfUaId));
        _result.setFriendId(_cursor.getString(_cursorIndexOfFriendId));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _result.setMark(_cursor.getString(_cursorIndexOfMark));
        _result.setUname(_cursor.getString(_cursorIndexOfUname));
        _result.setFriendName(_cursor.getString(_cursorIndexOfFriendName));
        _result.setExt2(_cursor.getString(_cursorIndexOfExt2));
        _result.setExt3(_cursor.getString(_cursorIndexOfExt3));
        _result.setExt4(_cursor.getString(_cursorIndexOfExt4));
        _result.setExt5(_cursor.getString(_cursorIndexOfExt5));
      } else {
        // No match yields null rather than an empty entity, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query here returns the pooled query for reuse even
      // when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ContactMessageEntity> getContactMessageListByBusinessType(String cpyId, int bizType) {
    // Rows come newest first by the time column, e.g. times 300, 100, 200 come back as 300, 200,
    // 100.
    final String _sql = "select * from table_contact_message where cpyId in (?) and businessType in (?) order by time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (cpyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cpyId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, bizType);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfBusinessType = _cursor.getColumnIndexOrThrow("businessType");
      final int _cursorIndexOfCpyId = _cursor.getColumnIndexOrThrow("cpyId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfUaId = _cursor.getColumnIndexOrThrow("optId");
      final int _cursorIndexOfFriendId = _cursor.getColumnIndexOrThrow("friendId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("result");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfMark = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfUname = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfFriendName = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      final int _cursorIndexOfExt4 = _cursor.getColumnIndexOrThrow("ext4");
      final int _cursorIndexOfExt5 = _cursor.getColumnIndexOrThrow("ext5");
      // The list is presized from the row count and is empty, never null, when nothing matches.
      final List<ContactMessageEntity> _result = new ArrayList<ContactMessageEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext makes the loop visit every row once.
      while(_cursor.moveToNext()) {
        final ContactMessageEntity _item;
        _item = new ContactMessageEntity();
        _item.setBusinessType(_cursor.getInt(_cursorIndexOfBusinessType));
        _item.setCpyId(_cursor.getString(_cursorIndexOfCpyId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setUaId(_cursor.getString(_cursorIndexOfUaId));
        _item.setFriendId(_cursor.getString(_cursorIndexOfFriendId));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _item.setMark(_cursor.getString(_cursorIndexOfMark));
        _item.setUname(_cursor.getString(_cursorIndexOfUname));
        _item.setFriendName(_cursor.getString(_cursorIndexOfFriendName));
        _item.setExt2(_cursor.getString(_cursorIndexOfExt2));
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

/*
 * Implements FavoriteGifDao directly against table_favorite_gif through the RoomDatabase passed to
 * the constructor. The constructor builds one insertion adapter, whose INSERT OR REPLACE statement
 * is bound field by field from an entity. insert runs that adapter inside a transaction and
 * returns the row id. delete builds an IN clause with one placeholder per name, and query reads
 * every row into new entities by column name. Each write opens and ends its own transaction, and
 * the read closes its cursor and releases its query object in a finally block.
 */
package com.melmetec.tchat.im.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.im.db.room.entity.FavoriteGifEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FavoriteGifDao_Impl implements FavoriteGifDao {
  /**
   * Runs compiled statements, transactions and queries, and is shared with the insertion adapter.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every call to insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFavoriteGifEntity;

  public FavoriteGifDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteGifEntity = new EntityInsertionAdapter<FavoriteGifEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL instead of 0 into rowId, so an entity whose rowId is 0 is
        // stored with rowId NULL. Under OR REPLACE, a row that conflicts on a key or unique column
        // is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `table_favorite_gif`(`rowId`,`companyId`,`gId`,`gifurl`,`gifname`,`gifpath`,`collecttime`,`ext0`,`ext1`,`ext2`,`ext3`,`ext4`,`ext5`,`ext6`,`ext7`,`ext8`,`ext9`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteGifEntity value) {
        // Parameter indexes follow the column order of the INSERT: 1 is rowId and 17 is ext9.
        // Reordering one side without the other shifts values into the wrong columns.
        stmt.bindLong(1, value.getRowId());
        // Null strings are stored as SQL NULL through bindNull; only non-null values reach
        // bindString.
        if (value.getCompanyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCompanyId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupId());
        }
        if (value.getGifurl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGifurl());
        }
        if (value.getGifname() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGifname());
        }
        if (value.getGifpath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGifpath());
        }
        // collecttime and ext5 to ext9 are primitive numbers. They are bound with bindLong and are
        // never stored as NULL here.
        stmt.bindLong(7, value.getCollecttime());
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
        if (value.getExt3() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExt3());
        }
        if (value.getExt4() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExt4());
        }
        stmt.bindLong(13, value.getExt5());
        stmt.bindLong(14, value.getExt6());
        stmt.bindLong(15, value.getExt7());
        stmt.bindLong(16, value.getExt8());
        stmt.bindLong(17, value.getExt9());
      }
    };
  }

  @Override
  public long insert(FavoriteGifEntity gifEntity) {
    // setTransactionSuccessful is reached only if insertAndReturnId returns normally. On an
    // exception, the finally block ends the transaction without marking it successful and the
    // exception propagates. The returned value is the row id given back by the adapter.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFavoriteGifEntity.insertAndReturnId(gifEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(List<String> gifnames) {
    // Builds the IN list with one placeholder per name. For example, three names give "delete from
    // table_favorite_gif where gifname in(?,?,?)". A null list throws NullPointerException at
    // size() before any SQL runs.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from table_favorite_gif where gifname in(");
    final int _inputSize = gifnames.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    String _sql = _stringBuilder.toString();
    // The statement is compiled and bound before the transaction begins. Only its execution runs
    // inside the transaction.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Placeholders are 1-based, so binding starts at 1 and advances once per element in list
    // order. A null name binds NULL, and NULL never satisfies an IN match.
    int _argIndex = 1;
    for (String _item : gifnames) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // The row count from executeUpdateDelete is returned after the transaction is marked
      // successful. The finally block then ends the transaction.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FavoriteGifEntity> query() {
    final String _sql = "select * from table_favorite_gif";
    // Acquired with 0 arguments because the SQL has no placeholders. The same object is released
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop, so the physical column order
      // does not matter. A missing column makes getColumnIndexOrThrow throw
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("rowId");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      // The gId column feeds the entity's groupId property, matching the value bound at index 3 on
      // insert.
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("gId");
      final int _cursorIndexOfGifurl = _cursor.getColumnIndexOrThrow("gifurl");
      final int _cursorIndexOfGifname = _cursor.getColumnIndexOrThrow("gifname");
      final int _cursorIndexOfGifpath = _cursor.getColumnIndexOrThrow("gifpath");
      final int _cursorIndexOfCollecttime = _cursor.getColumnIndexOrThrow("collecttime");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      final int _cursorIndexOfExt4 = _cursor.getColumnIndexOrThrow("ext4");
      final int _cursorIndexOfExt5 = _cursor.getColumnIndexOrThrow("ext5");
      final int _cursorIndexOfExt6 = _cursor.getColumnIndexOrThrow("ext6");
      final int _cursorIndexOfExt7 = _cursor.getColumnIndexOrThrow("ext7");
      final int _cursorIndexOfExt8 = _cursor.getColumnIndexOrThrow("ext8");
      final int _cursorIndexOfExt9 = _cursor.getColumnIndexOrThrow("ext9");
      // Sized to the cursor's row count. An empty table yields an empty list, not null.
      final List<FavoriteGifEntity> _result = new ArrayList<FavoriteGifEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteGifEntity _item;
        _item = new FavoriteGifEntity();
        final int _tmpRowId;
        // rowId is read with getInt, so ids in returned entities are limited to the int range,
        // unlike the long id that insert returns.
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final String _tmpCompanyId;
        // getString gives null for SQL NULL, so string fields stored through bindNull come back as
        // null.
        _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpGifurl;
        _tmpGifurl = _cursor.getString(_cursorIndexOfGifurl);
        _item.setGifurl(_tmpGifurl);
        final String _tmpGifname;
        _tmpGifname = _cursor.getString(_cursorIndexOfGifname);
        _item.setGifname(_tmpGifname);
        final String _tmpGifpath;
        _tmpGifpath = _cursor.getString(_cursorIndexOfGifpath);
        _item.setGifpath(_tmpGifpath);
        final long _tmpCollecttime;
        // Read as long, matching its bindLong on insert.
        _tmpCollecttime = _cursor.getLong(_cursorIndexOfCollecttime);
        _item.setCollecttime(_tmpCollecttime);
        final String _tmpExt0;
        _tmpExt0 = _cursor.getString(_cursorIndexOfExt0);
        _item.setExt0(_tmpExt0);
        final String _tmpExt1;
        _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
        _item.setExt1(_tmpExt1);
        final String _tmpExt2;
        _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
        _item.setExt2(_tmpExt2);
        final String _tmpExt3;
        _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
        _item.setExt3(_tmpExt3);
        final String _tmpExt4;
        _tmpExt4 = _cursor.getString(_cursorIndexOfExt4);
        _item.setExt4(_tmpExt4);
        final int _tmpExt5;
        // ext5 to ext9 are read with getInt, so a NULL in any of these columns becomes 0 in the
        // entity.
        _tmpExt5 = _cursor.getInt(_cursorIndexOfExt5);
        _item.setExt5(_tmpExt5);
        final int _tmpExt6;
        _tmpExt6 = _cursor.getInt(_cursorIndexOfExt6);
        _item.setExt6(_tmpExt6);
        final int _tmpExt7;
        _tmpExt7 = _cursor.getInt(_cursorIndexOfExt7);
        _item.setExt7(_tmpExt7);
        final int _tmpExt8;
        _tmpExt8 = _cursor.getInt(_cursorIndexOfExt8);
        _item.setExt8(_tmpExt8);
        final int _tmpExt9;
        _tmpExt9 = _cursor.getInt(_cursorIndexOfExt9);
        _item.setExt9(_tmpExt9);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in the finally block frees both even when a
      // column lookup or a row read throws.
      _cursor.close();
      _statement.release();
    }
  }
}

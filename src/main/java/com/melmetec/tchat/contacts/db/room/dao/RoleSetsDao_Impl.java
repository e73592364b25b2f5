/*
 * Implements RoleSetsDao over a RoomDatabase by binding each RoleSetsEntity field as a string, or
 * as NULL, into the eleven columns of table_rolesets, and by reading the columns back into new
 * entities. Each row carries both role-set fields and role fields. The constructor prepares an
 * insertion adapter and a shared delete statement that saveRoleList and deleteRoleList reuse.
 * Writes commit only if they finish without throwing. The read uses a pooled query that is
 * released, together with its cursor, in a finally block.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.contacts.db.room.entity.RoleSetsEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class RoleSetsDao_Impl implements RoleSetsDao {
  /**
   * Owns the transactions of both writes and runs the read query.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE statement for each entity given to saveRoleList.
   */
  private final EntityInsertionAdapter __insertionAdapterOfRoleSetsEntity;

  /**
   * Compiled delete statement reused across calls; deleteRoleList always releases what it
   * acquires.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRoleList;

  public RoleSetsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Every one of the eleven fields is bound with bindString, including the ids and both creation
    // times, at positions that follow the column list in createQuery.
    this.__insertionAdapterOfRoleSetsEntity = new EntityInsertionAdapter<RoleSetsEntity>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes with an existing unique or primary key replaces that row instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `table_rolesets`(`companyId`,`roleSetsId`,`roleSetsName`,`roleSetsCreatetime`,`roleId`,`roleName`,`mark`,`createTime`,`ext0`,`ext1`,`ext2`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoleSetsEntity value) {
        // A null field is bound as SQL NULL, because bindString does not take null.
        if (value.getCompanyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompanyId());
        }
        if (value.getRoleSetsId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRoleSetsId());
        }
        if (value.getRoleSetsName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRoleSetsName());
        }
        // The role-set creation time and the row's createTime at position 8 are separate columns,
        // both stored as text.
        if (value.getRoleSetsCreatetime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRoleSetsCreatetime());
        }
        if (value.getRoleId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRoleId());
        }
        if (value.getRoleName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRoleName());
        }
        if (value.getMark() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMark());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreateTime());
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
    this.__preparedStmtOfDeleteRoleList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Like the read, the ? takes one companyId value; a comma-joined string is matched as a
        // single literal value, not split into several ids.
        final String _query = "delete from table_rolesets where companyId in (?)";
        return _query;
      }
    };
  }

  /**
   * All rows go in under one transaction and the ids come back in list order; if any insert
   * throws, nothing from the batch stays stored.
   */
  @Override
  public long[] saveRoleList(ArrayList<RoleSetsEntity> entityList) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfRoleSetsEntity.insertAndReturnIdsArray(entityList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row of one companyId inside a transaction and returns the count; a company with
   * two role rows returns 2.
   */
  @Override
  public int deleteRoleList(String companyId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoleList.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // NULL never satisfies IN (NULL) in SQL, so a null companyId deletes nothing and returns 0.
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
      // The statement is released after endTransaction so the shared statement is free for the
      // next call, even when the delete throws.
      __preparedStmtOfDeleteRoleList.release(_stmt);
    }
  }

  /**
   * Returns a new list that is empty, not null, when no row has that companyId.
   */
  @Override
  public List<RoleSetsEntity> getRoleList(String companyId) {
    final String _sql = "select * from table_rolesets where companyId in (?) order by roleSetsId asc";
    // Pooled query sized for the one argument; it is released in the finally block after the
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
      // Columns are resolved by name once before the loop; a missing column throws at this point
      // instead of misreading a field.
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfRoleSetsId = _cursor.getColumnIndexOrThrow("roleSetsId");
      final int _cursorIndexOfRoleSetsName = _cursor.getColumnIndexOrThrow("roleSetsName");
      final int _cursorIndexOfRoleSetsCreatetime = _cursor.getColumnIndexOrThrow("roleSetsCreatetime");
      final int _cursorIndexOfRoleId = _cursor.getColumnIndexOrThrow("roleId");
      final int _cursorIndexOfRoleName = _cursor.getColumnIndexOrThrow("roleName");
      // Unlike table_owned_auth, which uses authMark, this table's column is named mark.
      final int _cursorIndexOfMark = _cursor.getColumnIndexOrThrow("mark");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      // Sizing the list by the row count avoids growth while it is filled.
      final List<RoleSetsEntity> _result = new ArrayList<RoleSetsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoleSetsEntity _item;
        _item = new RoleSetsEntity();
        final String _tmpCompanyId;
        _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final String _tmpRoleSetsId;
        _tmpRoleSetsId = _cursor.getString(_cursorIndexOfRoleSetsId);
        _item.setRoleSetsId(_tmpRoleSetsId);
        final String _tmpRoleSetsName;
        _tmpRoleSetsName = _cursor.getString(_cursorIndexOfRoleSetsName);
        _item.setRoleSetsName(_tmpRoleSetsName);
        final String _tmpRoleSetsCreatetime;
        _tmpRoleSetsCreatetime = _cursor.getString(_cursorIndexOfRoleSetsCreatetime);
        _item.setRoleSetsCreatetime(_tmpRoleSetsCreatetime);
        final String _tmpRoleId;
        _tmpRoleId = _cursor.getString(_cursorIndexOfRoleId);
        _item.setRoleId(_tmpRoleId);
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        _item.setRoleName(_tmpRoleName);
        final String _tmpMark;
        _tmpMark = _cursor.getString(_cursorIndexOfMark);
        _item.setMark(_tmpMark);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpExt0;
        _tmpExt0 = _cursor.getString(_cursorIndexOfExt0);
        _item.setExt0(_tmpExt0);
        final String _tmpExt1;
        _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
        _item.setExt1(_tmpExt1);
        final String _tmpExt2;
        _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
        _item.setExt2(_tmpExt2);
        // Rows keep the cursor's order, which the query sets to ascending roleSetsId.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even when building an entity throws.
      _cursor.close();
      _statement.release();
    }
  }
}

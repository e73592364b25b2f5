/*
 * Reads and writes group member rows in table_group_members through Room, mapping each row to and
 * from DisgroupMemberEntity. Fixed writes reuse SharedSQLiteStatement objects built once in the
 * constructor. Queries take pooled RoomSQLiteQuery objects, and list deletes compile new SQL on
 * each call. Every write runs in its own transaction that is marked successful only after the
 * statement executes, so an exception ends it without committing. Filters use single-placeholder
 * "in (?)" clauses, so a null argument binds SQL NULL and matches no row. The ext0 column carries
 * the invite status, not an ext value.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.contacts.db.room.entity.DisgroupMemberEntity;

import java.util.ArrayList;
import java.util.List;

public final class DisgroupMemberDao_Impl implements DisgroupMemberDao {
    /**
     * Database that supplies the transactions, queries and statement compilation for every method
     * here.
     */
    private final RoomDatabase __db;

    /**
     * Builds and binds the INSERT OR REPLACE statement used by both save methods.
     */
    private final EntityInsertionAdapter __insertionAdapterOfDisgroupMemberEntity;

    /**
     * Each SharedSQLiteStatement field holds one fixed SQL statement that is reused across calls.
     * A method must acquire it, bind, execute and then release it in finally so the next caller
     * can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteGroupMemberList;

    private final SharedSQLiteStatement __preparedStmtOfDeleteGroupMember;

    /**
     * Backs deleteGroupMember(String), which filters on gId alone; the two-argument overload uses
     * the field above.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteGroupMember_1;

    private final SharedSQLiteStatement __preparedStmtOfUpdateGroupMember;

    public DisgroupMemberDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDisgroupMemberEntity = new EntityInsertionAdapter<DisgroupMemberEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that collides on a unique or primary key replace the
                // existing row instead of failing, so the save methods overwrite rather than
                // throw.
                return "INSERT OR REPLACE INTO `table_group_members`(`gId`,`uaid`,`gUName`,`isGMgr`,`isSilc`,`disLevel`,`ext0`,`ext1`,`ext2`,`ext3`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds in column order. String fields become NULL when null, int fields are bound as
            // longs, and placeholder 7 (column ext0) takes the invite status.
            public void bind(SupportSQLiteStatement stmt, DisgroupMemberEntity value) {
                if (value.getGroupId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getGroupId());
                }
                if (value.getUaid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUaid());
                }
                if (value.getGroupUsername() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getGroupUsername());
                }
                stmt.bindLong(4, value.getIsGroupMgr());
                stmt.bindLong(5, value.getIsSilc());
                stmt.bindLong(6, value.getDisgroupLevel());
                // Column ext0 stores the invite status, and the reads map it back with
                // setInviteStatus, so both sides must change together.
                stmt.bindLong(7, value.getInviteStatus());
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
                if (value.getExt3() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getExt3());
                }
            }
        };
        this.__preparedStmtOfDeleteGroupMemberList = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                String _query = "delete from table_group_members";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteGroupMember = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                String _query = "delete from table_group_members where gId in (?) and uaid in (?)";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteGroupMember_1 = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                String _query = "delete from table_group_members where gId in (?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateGroupMember = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Placeholder order is name, group id, member id, which is why updateGroupMember
                // binds uname first even though it is its last parameter.
                String _query = "update table_group_members set gUName = (?) where gId in (?) and uaid in (?)";
                return _query;
            }
        };
    }

    /**
     * Deletes the row matching both group id and member id and returns the number of rows removed.
     * The result is 0 when nothing matched or either argument is null.
     */
    public int deleteGroupMember(String groupId, String uaid) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupMember.acquire();
        // The transaction opens after acquire and is closed in finally before release. If
        // executeUpdateDelete throws, the transaction is never marked successful and the delete is
        // rolled back.
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (groupId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, groupId);
            }
            _argIndex = 2;
            if (uaid == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, uaid);
            }
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteGroupMember.release(_stmt);
        }
    }

    /**
     * Empties the whole table; nothing is bound because the statement has no placeholders.
     */
    public void deleteGroupMemberList() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupMemberList.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteGroupMemberList.release(_stmt);
        }
    }

    /**
     * Returns the first matching row as an entity, or null when no row matches; any further rows
     * are ignored.
     */
    public DisgroupMemberEntity getGroupMember(String groupId, String uaid) {
        final String _sql = "select * from table_group_members where gId in (?) and uaid in (?)";
        // The 2 tells the pooled query how many arguments it will hold, and it must match the
        // placeholders in _sql.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        if (uaid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uaid);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indices are looked up by name once before reading, so a missing column throws
            // IllegalArgumentException instead of filling the wrong field.
            final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("gId");
            final int _cursorIndexOfUaid = _cursor.getColumnIndexOrThrow("uaid");
            final int _cursorIndexOfGroupUsername = _cursor.getColumnIndexOrThrow("gUName");
            final int _cursorIndexOfIsGroupMgr = _cursor.getColumnIndexOrThrow("isGMgr");
            final int _cursorIndexOfIsSilc = _cursor.getColumnIndexOrThrow("isSilc");
            final int _cursorIndexOfDisgroupLevel = _cursor.getColumnIndexOrThrow("disLevel");
            final int _cursorIndexOfInviteStatus = _cursor.getColumnIndexOrThrow("ext0");
            final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
            final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
            final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
            final DisgroupMemberEntity _result;
            if(_cursor.moveToFirst()) {
                _result = new DisgroupMemberEntity();
                _result.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
                _result.setUaid(_cursor.getString(_cursorIndexOfUaid));
                _result.setGroupUsername(_cursor.getString(_cursorIndexOfGroupUsername));
                _result.setIsGroupMgr(_cursor.getInt(_cursorIndexOfIsGroupMgr));
                _result.setIsSilc(_cursor.getInt(_cursorIndexOfIsSilc));
                _result.setDisgroupLevel(_cursor.getInt(_cursorIndexOfDisgroupLevel));
                _result.setInviteStatus(_cursor.getInt(_cursorIndexOfInviteStatus));
                _result.setExt1(_cursor.getString(_cursorIndexOfExt1));
                _result.setExt2(_cursor.getString(_cursorIndexOfExt2));
                _result.setExt3(_cursor.getString(_cursorIndexOfExt3));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Releasing returns the query object to Room's pool. It runs after the cursor is
            // closed, even when mapping throws.
            _statement.release();
        }
    }

    /**
     * Returns every member row of one group: an empty list when there are none, never null.
     */
    public List<DisgroupMemberEntity> getGroupMemberList(String groupId) {
        final String _sql = "select * from table_group_members where gId in (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("gId");
            final int _cursorIndexOfUaid = _cursor.getColumnIndexOrThrow("uaid");
            final int _cursorIndexOfGroupUsername = _cursor.getColumnIndexOrThrow("gUName");
            final int _cursorIndexOfIsGroupMgr = _cursor.getColumnIndexOrThrow("isGMgr");
            final int _cursorIndexOfIsSilc = _cursor.getColumnIndexOrThrow("isSilc");
            final int _cursorIndexOfDisgroupLevel = _cursor.getColumnIndexOrThrow("disLevel");
            final int _cursorIndexOfInviteStatus = _cursor.getColumnIndexOrThrow("ext0");
            final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
            final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
            final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
            // getCount presizes the list to the row count, so 12 rows give capacity 12 and no
            // regrowth while adding.
            final List<DisgroupMemberEntity> _result = new ArrayList<DisgroupMemberEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DisgroupMemberEntity _item;
                _item = new DisgroupMemberEntity();
                _item.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
                _item.setUaid(_cursor.getString(_cursorIndexOfUaid));
                _item.setGroupUsername(_cursor.getString(_cursorIndexOfGroupUsername));
                _item.setIsGroupMgr(_cursor.getInt(_cursorIndexOfIsGroupMgr));
                _item.setIsSilc(_cursor.getInt(_cursorIndexOfIsSilc));
                _item.setDisgroupLevel(_cursor.getInt(_cursorIndexOfDisgroupLevel));
                _item.setInviteStatus(_cursor.getInt(_cursorIndexOfInviteStatus));
                _item.setExt1(_cursor.getString(_cursorIndexOfExt1));
                _item.setExt2(_cursor.getString(_cursorIndexOfExt2));
                _item.setExt3(_cursor.getString(_cursorIndexOfExt3));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts or replaces one member and returns the row id reported by the insert.
     */
    public long saveDisgroupMemver(DisgroupMemberEntity info) {
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfDisgroupMemberEntity.insertAndReturnId(info);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Writes all entities in one transaction, so either every row lands or none does. The returned
     * ids follow the list order, one per element.
     */
    public long[] saveDisgroupMemvers(List<DisgroupMemberEntity> list) {
        __db.beginTransaction();
        try {
            final long[] _result = __insertionAdapterOfDisgroupMemberEntity.insertAndReturnIdsArray(list);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Renames a member within a group and returns the number of rows updated. A null uname writes
     * NULL into gUName, while a null groupId or uaid matches nothing.
     */
    public int updateGroupMember(String groupId, String uaid, String uname) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupMember.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (uname == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, uname);
            }
            _argIndex = 2;
            if (groupId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, groupId);
            }
            _argIndex = 3;
            if (uaid == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, uaid);
            }
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateGroupMember.release(_stmt);
        }
    }

    /**
     * Deletes the members of all listed groups in one statement and returns the count removed. The
     * SQL is rebuilt per call because the placeholder count follows the list size.
     */
    public int deleteGroupMemberList(List<String> groupIdList) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("delete from table_group_members where gId in (");
        // A null list throws NullPointerException here, before any SQL is built.
        final int _inputSize = groupIdList.size();
        // For example, 3 ids produce "in (?,?,?)", and the loop below binds them to indices 1 to 3
        // in list order.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : groupIdList) {
            // A null element binds NULL, which matches no row but does not stop the other ids from
            // matching.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // Binding happens before the transaction opens; only the execution runs inside it.
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes every member of one group and returns how many rows were deleted.
     */
    public int deleteGroupMember(String groupId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupMember_1.acquire();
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
            __preparedStmtOfDeleteGroupMember_1.release(_stmt);
        }
    }

    /**
     * Deletes the listed members of a single group. Index 1 is always the group id, and member ids
     * start at index 2.
     */
    public int deleteGroupMemberList(String groupId, List<String> uaidList) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("delete from table_group_members where gId in (");
        _stringBuilder.append("?");
        _stringBuilder.append(") and uaid in (");
        final int _inputSize = uaidList.size();
        // With a uaidList of 2, the SQL becomes "gId in (?) and uaid in (?,?)", binding the group
        // to 1 and the members to 2 and 3.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (groupId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        for (String _item : uaidList) {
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

    /**
     * Lists a group's members whose disLevel equals the given value. The level is bound as a long,
     * so unlike gId it can never bind NULL.
     */
    public List<DisgroupMemberEntity> getGroupMemberList(String gId, int disLevel) {
        final String _sql = "select * from table_group_members where gId in (?) and disLevel in (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (gId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, disLevel);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("gId");
            final int _cursorIndexOfUaid = _cursor.getColumnIndexOrThrow("uaid");
            final int _cursorIndexOfGroupUsername = _cursor.getColumnIndexOrThrow("gUName");
            final int _cursorIndexOfIsGroupMgr = _cursor.getColumnIndexOrThrow("isGMgr");
            final int _cursorIndexOfIsSilc = _cursor.getColumnIndexOrThrow("isSilc");
            final int _cursorIndexOfDisgroupLevel = _cursor.getColumnIndexOrThrow("disLevel");
            final int _cursorIndexOfInviteStatus = _cursor.getColumnIndexOrThrow("ext0");
            final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
            final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
            final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
            final List<DisgroupMemberEntity> _result = new ArrayList<DisgroupMemberEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DisgroupMemberEntity _item;
                _item = new DisgroupMemberEntity();
                _item.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
                _item.setUaid(_cursor.getString(_cursorIndexOfUaid));
                _item.setGroupUsername(_cursor.getString(_cursorIndexOfGroupUsername));
                _item.setIsGroupMgr(_cursor.getInt(_cursorIndexOfIsGroupMgr));
                _item.setIsSilc(_cursor.getInt(_cursorIndexOfIsSilc));
                _item.setDisgroupLevel(_cursor.getInt(_cursorIndexOfDisgroupLevel));
                _item.setInviteStatus(_cursor.getInt(_cursorIndexOfInviteStatus));
                _item.setExt1(_cursor.getString(_cursorIndexOfExt1));
                _item.setExt2(_cursor.getString(_cursorIndexOfExt2));
                _item.setExt3(_cursor.getString(_cursorIndexOfExt3));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

/*
 * Stores and reads rows of table_group_msgstatus through Room, keyed by message id and group id,
 * with reader id lists and counts per row. The constructor builds one insertion adapter. insert()
 * reuses it inside a transaction. The three query methods each take a pooled RoomSQLiteQuery, bind
 * their arguments, walk a Cursor and copy every column into a new GroupMsgStatusEntity. Every
 * method uses the one RoomDatabase handed to the constructor. A query returns a list that is empty
 * when nothing matches, and it closes its cursor and releases its statement on every path.
 */
package com.melmetec.tchat.im.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.im.db.room.entity.GroupMsgStatusEntity;

import java.util.ArrayList;
import java.util.List;

public final class GroupMsgStatusDao_Impl implements GroupMsgStatusDao {
    /**
     * Database handle supplied by the caller. It is used to open and end transactions in insert()
     * and to run cursor queries. This class never closes it.
     */
    private final RoomDatabase __db;

    /**
     * Created once in the constructor and reused by every insert() call. It compiles the statement
     * from createQuery() and fills it through bind().
     */
    private final EntityInsertionAdapter __insertionAdapterOfGroupMsgStatusEntity;

    public GroupMsgStatusDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGroupMsgStatusEntity = new EntityInsertionAdapter<GroupMsgStatusEntity>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a new row that breaks a unique or primary-key constraint makes
                // SQLite delete the old row and insert the new one, so insert() acts as an upsert.
                // The nine placeholders follow the column list in order, and bind() must use the
                // same positions.
                return "INSERT OR REPLACE INTO `table_group_msgstatus`(`msgId`,`groupId`,`unread_uaids`,`hasread_uaids`,`unread_count`,`hasread_count`,`ext0`,`ext1`,`ext2`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GroupMsgStatusEntity value) {
                // bindString does not take null, so each nullable String field is checked first
                // and stored as SQL NULL when absent. Positions 1 to 9 match the column order in
                // createQuery().
                if (value.getMsgId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMsgId());
                }
                if (value.getGroupId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getGroupId());
                }
                if (value.getUnreadUaids() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUnreadUaids());
                }
                if (value.getHasreadUaids() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getHasreadUaids());
                }
                // The two counts are primitive ints, so they are never null. bindLong widens each
                // one to a long.
                stmt.bindLong(5, value.getUnreadCount());
                stmt.bindLong(6, value.getHasreadCount());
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
    public long insert(GroupMsgStatusEntity entity) {
        // Wraps the single insert in a transaction. setTransactionSuccessful is reached only if
        // insertAndReturnId returns, so a thrown exception lets endTransaction in finally roll the
        // write back.
        __db.beginTransaction();
        try {
            // insertAndReturnId returns the SQLite row id of the row that was written.
            long _result = __insertionAdapterOfGroupMsgStatusEntity.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<GroupMsgStatusEntity> queryByMsgId(String msgId, String groupId) {
        // in(?) with one placeholder matches exactly like equality. If msgId or groupId is null,
        // the test becomes IN (NULL), which is never true, so the method returns an empty list.
        final String _sql = "select * from table_group_msgstatus where msgId in(?) and groupId in(?)";
        // Takes a pooled query object sized for two arguments. It must be released exactly once,
        // which the finally block does after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (msgId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, msgId);
        }
        _argIndex = 2;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Each column index is resolved once before the loop rather than once per row.
            // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a named
            // column, for example after a column rename.
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
            final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
            final int _cursorIndexOfUnreadUaids = _cursor.getColumnIndexOrThrow("unread_uaids");
            final int _cursorIndexOfHasreadUaids = _cursor.getColumnIndexOrThrow("hasread_uaids");
            final int _cursorIndexOfUnreadCount = _cursor.getColumnIndexOrThrow("unread_count");
            final int _cursorIndexOfHasreadCount = _cursor.getColumnIndexOrThrow("hasread_count");
            final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
            final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
            final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
            // The list is presized to the row count. When no row matches, the caller gets an empty
            // list, not null.
            final List<GroupMsgStatusEntity> _result = new ArrayList<GroupMsgStatusEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final GroupMsgStatusEntity _item;
                _item = new GroupMsgStatusEntity();
                final String _tmpMsgId;
                // getString returns null for a NULL column, so string fields of the entity can
                // come back null.
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final String _tmpGroupId;
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                _item.setGroupId(_tmpGroupId);
                final String _tmpUnreadUaids;
                _tmpUnreadUaids = _cursor.getString(_cursorIndexOfUnreadUaids);
                _item.setUnreadUaids(_tmpUnreadUaids);
                final String _tmpHasreadUaids;
                _tmpHasreadUaids = _cursor.getString(_cursorIndexOfHasreadUaids);
                _item.setHasreadUaids(_tmpHasreadUaids);
                final int _tmpUnreadCount;
                // The counts are read back with getInt, which mirrors the bindLong writes in
                // bind().
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
                _item.setUnreadCount(_tmpUnreadCount);
                final int _tmpHasreadCount;
                _tmpHasreadCount = _cursor.getInt(_cursorIndexOfHasreadCount);
                _item.setHasreadCount(_tmpHasreadCount);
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
            // Closes the cursor before the statement goes back to the pool. This runs even when
            // mapping throws, so neither resource leaks.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<GroupMsgStatusEntity> queryByMsgId(String msgId) {
        // Plain equality gives the same matches as in(?). A null msgId matches nothing and yields
        // an empty list. Rows from every group that share the message id are returned.
        final String _sql = "select * from table_group_msgstatus where msgId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (msgId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, msgId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
            final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
            final int _cursorIndexOfUnreadUaids = _cursor.getColumnIndexOrThrow("unread_uaids");
            final int _cursorIndexOfHasreadUaids = _cursor.getColumnIndexOrThrow("hasread_uaids");
            final int _cursorIndexOfUnreadCount = _cursor.getColumnIndexOrThrow("unread_count");
            final int _cursorIndexOfHasreadCount = _cursor.getColumnIndexOrThrow("hasread_count");
            final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
            final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
            final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
            // The mapping below is the same column-by-column copy as in the two-argument overload.
            final List<GroupMsgStatusEntity> _result = new ArrayList<GroupMsgStatusEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final GroupMsgStatusEntity _item;
                _item = new GroupMsgStatusEntity();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final String _tmpGroupId;
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                _item.setGroupId(_tmpGroupId);
                final String _tmpUnreadUaids;
                _tmpUnreadUaids = _cursor.getString(_cursorIndexOfUnreadUaids);
                _item.setUnreadUaids(_tmpUnreadUaids);
                final String _tmpHasreadUaids;
                _tmpHasreadUaids = _cursor.getString(_cursorIndexOfHasreadUaids);
                _item.setHasreadUaids(_tmpHasreadUaids);
                final int _tmpUnreadCount;
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
                _item.setUnreadCount(_tmpUnreadCount);
                final int _tmpHasreadCount;
                _tmpHasreadCount = _cursor.getInt(_cursorIndexOfHasreadCount);
                _item.setHasreadCount(_tmpHasreadCount);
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
    public List<GroupMsgStatusEntity> getAllUnreadUAIdsByGroupMsgStatus(String groupId, String ext0) {
        // Because of limit 1, the returned list holds at most one entity, whatever the method name
        // suggests. With no order by, SQLite does not fix which row is picked when several match.
        // A null groupId or ext0 matches nothing.
        final String _sql = "select * from table_group_msgstatus where groupId in(?) and ext0 in(?) limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        if (ext0 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ext0);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
            final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
            final int _cursorIndexOfUnreadUaids = _cursor.getColumnIndexOrThrow("unread_uaids");
            final int _cursorIndexOfHasreadUaids = _cursor.getColumnIndexOrThrow("hasread_uaids");
            final int _cursorIndexOfUnreadCount = _cursor.getColumnIndexOrThrow("unread_count");
            final int _cursorIndexOfHasreadCount = _cursor.getColumnIndexOrThrow("hasread_count");
            final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
            final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
            final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
            // This list ends up with zero or one element because of the limit in the SQL.
            final List<GroupMsgStatusEntity> _result = new ArrayList<GroupMsgStatusEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final GroupMsgStatusEntity _item;
                _item = new GroupMsgStatusEntity();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final String _tmpGroupId;
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                _item.setGroupId(_tmpGroupId);
                final String _tmpUnreadUaids;
                _tmpUnreadUaids = _cursor.getString(_cursorIndexOfUnreadUaids);
                _item.setUnreadUaids(_tmpUnreadUaids);
                final String _tmpHasreadUaids;
                _tmpHasreadUaids = _cursor.getString(_cursorIndexOfHasreadUaids);
                _item.setHasreadUaids(_tmpHasreadUaids);
                final int _tmpUnreadCount;
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
                _item.setUnreadCount(_tmpUnreadCount);
                final int _tmpHasreadCount;
                _tmpHasreadCount = _cursor.getInt(_cursorIndexOfHasreadCount);
                _item.setHasreadCount(_tmpHasreadCount);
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
            // Returns the query object to the shared pool. It must not be used after this point.
            _cursor.close();
            _statement.release();
        }
    }
}

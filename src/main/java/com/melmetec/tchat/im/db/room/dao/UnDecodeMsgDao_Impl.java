/*
 * Implements UnDecodeMsgDao over table_undecode_msg. The constructor prepares three reusable
 * pieces: an insertion adapter and two shared delete statements. insert() and both deletes run
 * inside a transaction on the given RoomDatabase. Each delete acquires its shared statement before
 * the transaction and releases it after. The three queries take a pooled RoomSQLiteQuery, bind
 * msgId and/or state, copy every column of each cursor row into a new UnDecodeMsgEntity, then
 * close the cursor and release the query in finally. The queries that filter on state sort by
 * timeStampe ascending.
 */
package com.melmetec.tchat.im.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.im.db.room.entity.UnDecodeMsgEntity;

import java.util.ArrayList;
import java.util.List;

public final class UnDecodeMsgDao_Impl implements UnDecodeMsgDao {
    /**
     * Database handle shared by all methods for transactions and cursor queries. It is owned by
     * the caller and never closed here.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused for every insert() call. Its SQL comes from
     * createQuery() and its values come from bind().
     */
    private final EntityInsertionAdapter __insertionAdapterOfUnDecodeMsgEntity;

    /**
     * Holds one compiled delete statement that is reused across calls while it is free. A call
     * that overlaps another gets a fresh statement from acquire().
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByMsgId;

    /**
     * Same reuse pattern for the two-state delete. Each acquire() must be paired with one
     * release().
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByState;

    public UnDecodeMsgDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUnDecodeMsgEntity = new EntityInsertionAdapter<UnDecodeMsgEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE swaps out an existing row when the new one breaks a unique or
                // primary-key constraint. Seven placeholders follow the column order, and bind()
                // writes them in that order.
                return "INSERT OR REPLACE INTO `table_undecode_msg`(`msgId`,`timeStampe`,`msgContent`,`state`,`ext0`,`ext1`,`ext2`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UnDecodeMsgEntity value) {
                // Nullable strings go through bindNull because bindString does not take null.
                // Positions 1 to 7 match the column list.
                if (value.getMsgId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMsgId());
                }
                // timeStampe and state are primitives, so they are bound directly with no null
                // check.
                stmt.bindLong(2, value.getTimeStampe());
                if (value.getMsgContent() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMsgContent());
                }
                stmt.bindLong(4, value.getState());
                if (value.getExt0() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getExt0());
                }
                if (value.getExt1() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getExt1());
                }
                if (value.getExt2() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getExt2());
                }
            }
        };
        this.__preparedStmtOfDeleteByMsgId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Compiled on first acquire and kept for later calls. in(?) with one value acts as
                // equality.
                final String _query = "delete from table_undecode_msg where msgId in(?)";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes rows whose state equals either bound value. For example, state1 = 2 and
                // state2 = 3 removes rows in state 2 or 3, and passing the same value twice
                // removes just that state.
                final String _query = "delete from table_undecode_msg where state in(?) or state in(?)";
                return _query;
            }
        };
    }

    @Override
    public long insert(UnDecodeMsgEntity entity) {
        // setTransactionSuccessful is reached only when the insert returns. If it throws,
        // endTransaction in finally rolls the insert back.
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfUnDecodeMsgEntity.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteByMsgId(String msgId) {
        // The statement is acquired before the transaction begins. It is released only after
        // endTransaction, so it is never handed to another caller mid-write.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMsgId.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // A null msgId becomes IN (NULL), which matches nothing, so no row is deleted and 0 is
            // returned.
            if (msgId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, msgId);
            }
            // executeUpdateDelete returns how many rows were removed. It is 0 when nothing
            // matched, and callers get this count back.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByMsgId.release(_stmt);
        }
    }

    @Override
    public int deleteByState(int state1, int state2) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByState.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // Both states are ints widened to long, bound to placeholders 1 and 2 in the order
            // they appear in the SQL.
            _stmt.bindLong(_argIndex, state1);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, state2);
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Ends the transaction first, which commits or rolls back. The statement goes back for
            // reuse only after that.
            __db.endTransaction();
            __preparedStmtOfDeleteByState.release(_stmt);
        }
    }

    @Override
    public List<UnDecodeMsgEntity> queryByMsgId(String msgId) {
        // A null msgId binds SQL NULL and returns an empty list.
        final String _sql = "select * from table_undecode_msg where msgId in(?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (msgId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, msgId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from
            // the table. The indexes are looked up once, not per row.
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
            final int _cursorIndexOfTimeStampe = _cursor.getColumnIndexOrThrow("timeStampe");
            final int _cursorIndexOfMsgContent = _cursor.getColumnIndexOrThrow("msgContent");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
            final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
            final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
            // Presized to the row count. The result is an empty list, never null, when nothing
            // matches.
            final List<UnDecodeMsgEntity> _result = new ArrayList<UnDecodeMsgEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UnDecodeMsgEntity _item;
                _item = new UnDecodeMsgEntity();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final long _tmpTimeStampe;
                // timeStampe is read as a long to match the bindLong used on insert.
                _tmpTimeStampe = _cursor.getLong(_cursorIndexOfTimeStampe);
                _item.setTimeStampe(_tmpTimeStampe);
                final String _tmpMsgContent;
                _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
                _item.setMsgContent(_tmpMsgContent);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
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
    public List<UnDecodeMsgEntity> queryByState(int state) {
        // Sorted by timeStampe, oldest first. For example, rows stamped 300, 100 and 200 come back
        // as 100, 200, 300. Rows with equal stamps have no fixed order.
        final String _sql = "select * from table_undecode_msg where state in(?) order by timeStampe asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // state is a primitive int, so there is no null branch here.
        _statement.bindLong(_argIndex, state);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
            final int _cursorIndexOfTimeStampe = _cursor.getColumnIndexOrThrow("timeStampe");
            final int _cursorIndexOfMsgContent = _cursor.getColumnIndexOrThrow("msgContent");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
            final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
            final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
            final List<UnDecodeMsgEntity> _result = new ArrayList<UnDecodeMsgEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UnDecodeMsgEntity _item;
                _item = new UnDecodeMsgEntity();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final long _tmpTimeStampe;
                _tmpTimeStampe = _cursor.getLong(_cursorIndexOfTimeStampe);
                _item.setTimeStampe(_tmpTimeStampe);
                final String _tmpMsgContent;
                _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
                _item.setMsgContent(_tmpMsgContent);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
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
            // Closes the cursor and returns the query object to the pool even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<UnDecodeMsgEntity> queryByMsgId(String msgId, int state) {
        // Both filters must match, and the results are ordered by ascending timeStampe. A null
        // msgId gives an empty list whatever the state.
        final String _sql = "select * from table_undecode_msg where msgId in(?) and state in(?) order by timeStampe asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (msgId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, msgId);
        }
        _argIndex = 2;
        // The state is bound second to match its position after msgId in the SQL.
        _statement.bindLong(_argIndex, state);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
            final int _cursorIndexOfTimeStampe = _cursor.getColumnIndexOrThrow("timeStampe");
            final int _cursorIndexOfMsgContent = _cursor.getColumnIndexOrThrow("msgContent");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
            final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
            final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
            final List<UnDecodeMsgEntity> _result = new ArrayList<UnDecodeMsgEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UnDecodeMsgEntity _item;
                _item = new UnDecodeMsgEntity();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final long _tmpTimeStampe;
                _tmpTimeStampe = _cursor.getLong(_cursorIndexOfTimeStampe);
                _item.setTimeStampe(_tmpTimeStampe);
                final String _tmpMsgContent;
                _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
                _item.setMsgContent(_tmpMsgContent);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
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
            // Same cleanup as the other queries: close the cursor, then release the pooled
            // statement.
            _cursor.close();
            _statement.release();
        }
    }
}

/*
 * Stores and reads rows of table_group_show_nickname (company id, group id, isShow value and three
 * ext strings) through Room. Saving goes through an insertion adapter built in the constructor and
 * runs in its own transaction. Both reads bind a group id into a pooled RoomSQLiteQuery and
 * release it after closing the cursor. getIsShow reads only the isShow column and falls back to 0,
 * while getShowNickName maps the whole first row or returns null.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.contacts.db.room.entity.DisgroupNicknameEntity;

public final class DisgroupNickNameDao_Impl implements DisgroupNickNameDao {
    private final RoomDatabase __db;

    /**
     * Builds and binds the INSERT OR REPLACE used by saveShowNickName, so a row colliding on a key
     * overwrites the existing one instead of failing.
     */
    private final EntityInsertionAdapter __insertionAdapterOfDisgroupNicknameEntity;

    public DisgroupNickNameDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDisgroupNicknameEntity = new EntityInsertionAdapter<DisgroupNicknameEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `table_group_show_nickname`(`companyId`,`groupId`,`isShow`,`ext0`,`ext1`,`ext2`) VALUES (?,?,?,?,?,?)";
            }

            // Binds columns in declaration order; string fields become NULL when null, and isShow
            // is bound as a long.
            public void bind(SupportSQLiteStatement stmt, DisgroupNicknameEntity value) {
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
                stmt.bindLong(3, value.getIsShow());
                if (value.getExt0() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getExt0());
                }
                if (value.getExt1() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getExt1());
                }
                if (value.getExt2() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getExt2());
                }
            }
        };
    }

    /**
     * Returns the isShow value of the first row whose groupId matches, or 0 when no row matches,
     * so callers cannot tell a stored 0 from a missing row.
     */
    public int getIsShow(long groupId) {
        final String _sql = "select isShow from table_group_show_nickname where groupId in (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The group id arrives as a long here, unlike the String taken by getShowNickName, and is
        // bound as a number.
        _statement.bindLong(_argIndex, groupId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                // Column 0 is isShow, the only column the query selects.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first row for the group as an entity, or null when no row matches or groupId is
     * null.
     */
    public DisgroupNicknameEntity getShowNickName(String groupId) {
        final String _sql = "select * from table_group_show_nickname where groupId in (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
            final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
            final int _cursorIndexOfIsShow = _cursor.getColumnIndexOrThrow("isShow");
            final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
            final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
            final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
            final DisgroupNicknameEntity _result;
            if(_cursor.moveToFirst()) {
                _result = new DisgroupNicknameEntity();
                _result.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
                _result.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
                _result.setIsShow(_cursor.getInt(_cursorIndexOfIsShow));
                _result.setExt0(_cursor.getString(_cursorIndexOfExt0));
                _result.setExt1(_cursor.getString(_cursorIndexOfExt1));
                _result.setExt2(_cursor.getString(_cursorIndexOfExt2));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts or replaces the record in its own transaction and returns the row id reported by the
     * insert. If the insert throws, the transaction is rolled back.
     */
    public long saveShowNickName(DisgroupNicknameEntity showNickNameEntity) {
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfDisgroupNicknameEntity.insertAndReturnId(showNickNameEntity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }
}

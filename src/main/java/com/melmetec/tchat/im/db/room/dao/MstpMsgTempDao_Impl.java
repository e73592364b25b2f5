/*
 * Implements the empty DAO interface by only storing the RoomDatabase passed in.
 */
package com.melmetec.tchat.im.db.room.dao;

import androidx.room.RoomDatabase;

public final class MstpMsgTempDao_Impl implements MstpMsgTempDao {
    private final RoomDatabase __db;

    public MstpMsgTempDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}

/*
 * Implements the method-less DAO interface by only keeping the RoomDatabase given to its
 * constructor.
 */
package com.melmetec.tchat.im.db.room.dao;

import androidx.room.RoomDatabase;

public final class MelmetecNotifyDao_Impl implements MelmetecNotifyDao {
    private final RoomDatabase __db;

    public MelmetecNotifyDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}

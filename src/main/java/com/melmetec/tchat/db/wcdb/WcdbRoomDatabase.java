/*
 * Abstract Room database base with no members of its own, implemented by WcdbRoomDatabase_Impl.
 */
package com.melmetec.tchat.db.wcdb;

import androidx.room.RoomDatabase;

public abstract class WcdbRoomDatabase extends RoomDatabase {
}

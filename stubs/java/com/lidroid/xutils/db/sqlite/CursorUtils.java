/*
 * Stand-in for the db part of xUtils (com.lidroid.xutils), which no registry serves here. Only the
 * members that the project calls, working for real over Android's own SQLite
 * (android.database.sqlite); every value goes to SQLite as a bound parameter.
 */
package com.lidroid.xutils.db.sqlite;

import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.table.TableInfo;

/** Builds entities from cursor rows. */
public class CursorUtils {

    private CursorUtils() {
    }

    /**
     * Makes one entity of the given type from the cursor's current row: every cursor column whose
     * name is one of the entity's columns is copied into that field; other columns are ignored.
     * The sequence number tells rows of one query apart; this stand-in keeps no entity cache.
     */
    public static <T> T getEntity(DbUtils db, Cursor cursor, Class<T> entityType, long findCacheSequence) {
        if (db == null || cursor == null) {
            return null;
        }
        return TableInfo.get(entityType).fromCursor(cursor);
    }

    /** Sequence numbers for queries, one per query. */
    public static class FindCacheSequence {
        private static long seq = 0;

        private FindCacheSequence() {
        }

        public static synchronized long getSeq() {
            return ++seq;
        }
    }
}

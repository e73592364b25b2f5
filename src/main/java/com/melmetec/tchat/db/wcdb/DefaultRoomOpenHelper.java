/*
 * Acts as an open helper with no name and no real database: readable and writable requests both
 * return the same DefaultDatabase, created on the first request and kept in a field.
 */
package com.melmetec.tchat.db.wcdb;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public class DefaultRoomOpenHelper implements SupportSQLiteOpenHelper {

    private SupportSQLiteDatabase database;

    private SupportSQLiteDatabase getDatabase() {

        if (database == null) {
            database = new DefaultDatabase();
        }
        return database;
    }


    @Override
    public String getDatabaseName() {
        return null;
    }

    /**
     * The WAL setting is ignored, and close leaves the cached database in place.
     */
    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {

    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        return getDatabase();
    }

    @Override
    public SupportSQLiteDatabase getReadableDatabase() {
        return getDatabase();
    }

    @Override
    public void close() {

    }


}

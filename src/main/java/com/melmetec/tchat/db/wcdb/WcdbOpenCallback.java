package com.melmetec.tchat.db.wcdb;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room open helper whose corruption callback is overridden with an empty body, so the base
 * handling for a corrupt database does not run.
 */
public class WcdbOpenCallback extends RoomOpenHelper {
    /**
     * Creates a new RoomOpenHelper.
     *
     * @param configuration  The configuration for the database.
     * @param delegate       The delegate to receive call backs for the database. In most cases,
     *                       this delegate will assume the correctness of the schema and it won't
     *                       clear the tables, instead it will run migrations if provided.
     * @param identityHash   The identity hash of the schema. See {@code RoomMasterTable}.
     * @param legacyIdentity A secondary identity hash check in case the current identity hash is
     *                       not found but a previous version of this database exists.
     */
    public WcdbOpenCallback(DatabaseConfiguration configuration, Delegate delegate, String identityHash, String legacyIdentity) {
        super(configuration, delegate, identityHash, legacyIdentity);
    }

    /**
     * Left empty on purpose, so no handling runs when the database is reported corrupt.
     */
    @Override
    public void onCorruption(SupportSQLiteDatabase db) {

    }
}

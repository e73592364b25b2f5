/*
 * Implements the Room database by hand with a schema that has no tables: its delegate creates,
 * drops and validates nothing, and only forwards lifecycle events. createOpenHelper wraps that
 * delegate in a WcdbRoomOpenHelper. It builds a SupportSQLite configuration from the context and
 * name in the Room config and asks the config's own factory for the real helper.
 */
package com.melmetec.tchat.db.wcdb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public class WcdbRoomDatabase_Impl extends WcdbRoomDatabase {

    private static final String IDENTITY_HASH = "";
    private static final String TAG = "WcdbRoomDatabase";
    /**
     * Handed to the Delegate as the schema version, which the open helper then reports as the
     * database version.
     */
    private final static int WCDBVERSION = 1;

    /**
     * 处理wcdb版本号
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        final WcdbRoomOpenHelper _openHelper = new WcdbRoomOpenHelper(config, new RoomOpenHelper.Delegate(WCDBVERSION) {

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase must be set before the invalidation tracker is initialised and before
                // user callbacks run, so anything they do through this RoomDatabase already sees
                // the open database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
            }

        }, IDENTITY_HASH, "");
        final SupportSQLiteOpenHelper.Configuration _sqSupportConfiguration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
        // When that factory is WcdbOpenHelperFactory, its reflective reads run against
        // WcdbRoomOpenHelper, which declares none of the four fields, so it logs and builds from
        // this configuration unchanged.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqSupportConfiguration);

        return _helper;
    }

    @Override
    public void clearAllTables() {

    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {

        return new InvalidationTracker(this, "");
    }


}

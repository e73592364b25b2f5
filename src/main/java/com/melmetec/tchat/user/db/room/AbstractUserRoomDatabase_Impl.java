/*
 * Concrete Room database for the two tables table_accessKey and table_pubprivatekeys.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and checks the schema at
 * version 1, then passes it to the SQLite open-helper factory from the configuration.
 * clearAllTables empties both tables in one transaction, then checkpoints the write-ahead log and
 * compacts the file. Each DAO is created lazily, once per database instance, using double-checked
 * locking on a volatile field.
 */
package com.melmetec.tchat.user.db.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.melmetec.tchat.user.db.room.dao.AccessKeyDao;
import com.melmetec.tchat.user.db.room.dao.AccessKeyDao_Impl;
import com.melmetec.tchat.user.db.room.dao.PubPrivateKeysDao;
import com.melmetec.tchat.user.db.room.dao.PubPrivateKeysDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AbstractUserRoomDatabase_Impl extends AbstractUserRoomDatabase {
    // volatile so a thread that reads the field outside the lock sees a fully constructed DAO.
    private volatile AccessKeyDao _accessKeyDao;

    private volatile PubPrivateKeysDao _pubPrivateKeysDao;

    @Override
    public void clearAllTables() {
        // Room's assertNotMainThread throws when called on the main thread unless main-thread
        // queries were allowed, because the deletes and VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `table_accessKey`");
            _db.execSQL("DELETE FROM `table_pubprivatekeys`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally after the transaction ends. A FULL checkpoint moves write-ahead-log
            // contents into the main file, and the cursor is closed at once because only the side
            // effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller's outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Registers both table names so observers are told when either table changes.
        return new InvalidationTracker(this, "table_accessKey","table_pubprivatekeys");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The version given to Delegate matches AbstractUserRoomDatabase.VERSION. The first hash
        // string is the same value createAllTables writes into room_master_table, and the open
        // helper compares them on open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // companyId is NOT NULL because it is part of the composite primary key.
                // DbHelperUser reads and writes only six of these columns and never touches ext0
                // to ext2.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_accessKey` (`keyNumber` INTEGER NOT NULL, `accessKey` TEXT, `companyId` TEXT NOT NULL, `keyId` TEXT, `privateKey` TEXT, `publicKey` TEXT, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, PRIMARY KEY(`keyNumber`, `companyId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_pubprivatekeys` (`pkid` INTEGER NOT NULL, `publicKey` TEXT, `privateKey` TEXT, `validperiod` TEXT, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, PRIMARY KEY(`pkid`))");
                // INSERT OR REPLACE on the fixed id 42 keeps room_master_table at a single row
                // holding the schema hash.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"300ec6d43d455175fd0527038afc657f\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `table_accessKey`");
                _db.execSQL("DROP TABLE IF EXISTS `table_pubprivatekeys`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks holds the RoomDatabase.Callback objects given when the database was
                // built, such as the one from UserRoomDbHelper.initDb. onCreate fires only when
                // the file is first created.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database handle is stored before the invalidation tracker starts and before
                // callbacks run, so both already see an open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Expected columns, sized for the nine columns. The final Column argument is the
                // primary-key position: keyNumber is 1 and companyId is 2, matching PRIMARY
                // KEY(keyNumber, companyId); 0 means the column is not part of the key.
                final HashMap<String, TableInfo.Column> _columnsTableAccessKey = new HashMap<String, TableInfo.Column>(9);
                _columnsTableAccessKey.put("keyNumber", new TableInfo.Column("keyNumber", "INTEGER", true, 1));
                _columnsTableAccessKey.put("accessKey", new TableInfo.Column("accessKey", "TEXT", false, 0));
                _columnsTableAccessKey.put("companyId", new TableInfo.Column("companyId", "TEXT", true, 2));
                _columnsTableAccessKey.put("keyId", new TableInfo.Column("keyId", "TEXT", false, 0));
                _columnsTableAccessKey.put("privateKey", new TableInfo.Column("privateKey", "TEXT", false, 0));
                _columnsTableAccessKey.put("publicKey", new TableInfo.Column("publicKey", "TEXT", false, 0));
                _columnsTableAccessKey.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
                _columnsTableAccessKey.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
                _columnsTableAccessKey.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTableAccessKey = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTableAccessKey = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTableAccessKey = new TableInfo("table_accessKey", _columnsTableAccessKey, _foreignKeysTableAccessKey, _indicesTableAccessKey);
                final TableInfo _existingTableAccessKey = TableInfo.read(_db, "table_accessKey");
                // Any difference between the expected and on-disk schema throws
                // IllegalStateException that shows both, so a bad migration fails when the
                // database opens.
                if (! _infoTableAccessKey.equals(_existingTableAccessKey)) {
                    throw new IllegalStateException("Migration didn't properly handle table_accessKey(com.melmetec.tchat.user.db.room.entity.AccessKeyEntity).\n"
                            + " Expected:\n" + _infoTableAccessKey + "\n"
                            + " Found:\n" + _existingTableAccessKey);

                }


                // Same check for the second table, which has the single primary key pkid at
                // position 1.
                final HashMap<String, TableInfo.Column> _columnsTablePubPrivateKeys = new HashMap<String, TableInfo.Column>(7);
                _columnsTablePubPrivateKeys.put("pkid", new TableInfo.Column("pkid", "INTEGER", true, 1));
                _columnsTablePubPrivateKeys.put("publicKey", new TableInfo.Column("publicKey", "TEXT", false, 0));
                _columnsTablePubPrivateKeys.put("privateKey", new TableInfo.Column("privateKey", "TEXT", false, 0));
                _columnsTablePubPrivateKeys.put("validperiod", new TableInfo.Column("validperiod", "TEXT", false, 0));
                _columnsTablePubPrivateKeys.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
                _columnsTablePubPrivateKeys.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
                _columnsTablePubPrivateKeys.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTablePubPrivateKeys = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTablePubPrivateKeys = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTablePubPrivateKeys = new TableInfo("table_pubprivatekeys", _columnsTablePubPrivateKeys, _foreignKeysTablePubPrivateKeys, _indicesTablePubPrivateKeys);
                final TableInfo _existingTablePubPrivateKeys = TableInfo.read(_db, "table_pubprivatekeys");
                if (! _infoTablePubPrivateKeys.equals(_existingTablePubPrivateKeys)) {
                    throw new IllegalStateException("Migration didn't properly handle table_pubprivatekeys(com.melmetec.tchat.user.db.room.entity.PubPrivateKeysEntity).\n"
                            + " Expected:\n" + _infoTablePubPrivateKeys + "\n"
                            + " Found:\n" + _existingTablePubPrivateKeys);

                }

            }
        }, "300ec6d43d455175fd0527038afc657f", "975fde6232cbb709ee61fd0073e30fcb");
        // The helper opens the file named in the configuration;
        // configuration.sqliteOpenHelperFactory decides which SQLite implementation backs it.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    AccessKeyDao getAccessKeyDao() {
        // Fast path with no lock once the DAO exists. The check inside synchronized stops two
        // threads from each creating a DAO on first use.
        if (_accessKeyDao != null) {
            return _accessKeyDao;
        } else {
            synchronized(this) {
                if(_accessKeyDao == null) {
                    _accessKeyDao = new AccessKeyDao_Impl(this);
                }
                return _accessKeyDao;
            }
        }
    }

    @Override
    PubPrivateKeysDao getPubPrivateKeysDao() {
        // Same lazy, locked creation as getAccessKeyDao, for the pubprivatekeys table.
        if (_pubPrivateKeysDao != null) {
            return _pubPrivateKeysDao;
        } else {
            synchronized(this) {
                if(_pubPrivateKeysDao == null) {
                    _pubPrivateKeysDao = new PubPrivateKeysDao_Impl(this);
                }
                return _pubPrivateKeysDao;
            }
        }
    }

}

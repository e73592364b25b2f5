/*
 * Concrete Room database for the download module. It creates and validates three tables
 * (table_accessorys, TableDownloadRecord, table_collect), lazily builds one DAO per table, and can
 * empty all three at once. Room calls createOpenHelper when the database is built. The
 * RoomOpenHelper callback then runs createAllTables for a new file, validateMigration after
 * migrations, and onOpen each time a connection opens. The DAO getters all lock on this instance,
 * and the InvalidationTracker watches the same three tables so observers learn when they change.
 */
package com.melmetec.tchat.download.db.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.melmetec.tchat.download.db.room.dao.AccessoryDao;
import com.melmetec.tchat.download.db.room.dao.AccessoryDao_Impl;
import com.melmetec.tchat.download.db.room.dao.DownloadRecordDao;
import com.melmetec.tchat.download.db.room.dao.DownloadRecordDao_Impl;
import com.melmetec.tchat.download.db.room.dao.FileInfoDao;
import com.melmetec.tchat.download.db.room.dao.FileInfoDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class AbstractDownloadRoomDatabase_Impl extends AbstractDownloadRoomDatabase {
    /**
     * Cached DAO instances, each null until first requested. They are volatile so that a value
     * written inside the synchronized block is visible to the unlocked first check in other
     * threads.
     */
    private volatile AccessoryDao _accessoryDao;

    private volatile DownloadRecordDao _downloadRecordDao;

    private volatile FileInfoDao _fileInfoDao;

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the configuration allows main-thread
        // queries, because the deletes and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes run in one transaction, so either every table is emptied or, if a
            // delete throws, none of the changes is kept.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `table_accessorys`");
            _db.execSQL("DELETE FROM `TableDownloadRecord`");
            _db.execSQL("DELETE FROM `table_collect`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction is in finally so the transaction is closed even after a failed
            // delete. The full WAL checkpoint then writes pending pages back into the main file.
            // VACUUM, which SQLite rejects inside a transaction, runs only when no transaction is
            // still open, shrinking the file.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Lists every table this database owns; a table left out here would not notify observers
        // when its rows change.
        return new InvalidationTracker(this, "table_accessorys", "TableDownloadRecord","table_collect");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) carries schema version 1, the same as VERSION. The two hash strings passed
        // after the delegate are what RoomOpenHelper compares with the hash stored in
        // room_master_table when deciding whether the file's schema matches this code.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The three-column key lets one url have a separate row per company and per
                // thumbnail flag.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_accessorys` (`companyId` TEXT NOT NULL, `resName` TEXT, `resUrl` TEXT NOT NULL, `resType` INTEGER NOT NULL, `resPath` TEXT, `isThumbnail` INTEGER NOT NULL, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, PRIMARY KEY(`companyId`, `resUrl`, `isThumbnail`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TableDownloadRecord` (`downloadId` INTEGER NOT NULL, `localPath` TEXT, `fileName` TEXT, `fileSize` INTEGER NOT NULL, `fileDownloadType` INTEGER NOT NULL, `fileType` TEXT, `urlInfo` TEXT, `state` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `ext0` INTEGER NOT NULL, `ext1` INTEGER NOT NULL, `ext2` TEXT, `ext3` INTEGER NOT NULL, `ext4` INTEGER NOT NULL, `ext5` INTEGER NOT NULL, PRIMARY KEY(`downloadId`))");
                // fileID is the sole key here, unlike table_accessorys, and companyId is nullable.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_collect` (`companyId` TEXT, `fileID` INTEGER NOT NULL, `url` TEXT, `urlAuth` TEXT, `size` INTEGER NOT NULL, `fName` TEXT, `resType` INTEGER NOT NULL, `fForm` TEXT, `author` INTEGER NOT NULL, `authorName` TEXT, `res` INTEGER NOT NULL, `isCollected` INTEGER NOT NULL, `status` INTEGER NOT NULL, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, PRIMARY KEY(`fileID`))");
                // Room's master table keeps one row holding the identity hash, written by the next
                // statement; INSERT OR REPLACE overwrites that row instead of adding a second one.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"79aa28478930f0d34a3eb147bc786529\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the three data tables are dropped; room_master_table stays. Room uses this
                // when it rebuilds the schema destructively.
                _db.execSQL("DROP TABLE IF EXISTS `table_accessorys`");
                _db.execSQL("DROP TABLE IF EXISTS `TableDownloadRecord`");
                _db.execSQL("DROP TABLE IF EXISTS `table_collect`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks holds the callbacks registered when the database was built and may be
                // null, so the loop is guarded.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set first because internalInitInvalidationTracker and the user
                // callbacks that follow may work through this connection.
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
                // Builds the expected shape of table_accessorys: each column's name, SQL type, NOT
                // NULL flag and primary-key position, with 0 for non-key columns. For example,
                // companyId is TEXT, not null and key position 1, while resUrl is key position 2
                // and isThumbnail position 3. This description is then compared with what
                // TableInfo.read finds in the file. Any difference throws IllegalStateException
                // listing both, which stops the database from opening.
                final HashMap<String, TableInfo.Column> _columnsTableAccessorys = new HashMap<String, TableInfo.Column>(9);
                _columnsTableAccessorys.put("companyId", new TableInfo.Column("companyId", "TEXT", true, 1));
                _columnsTableAccessorys.put("resName", new TableInfo.Column("resName", "TEXT", false, 0));
                _columnsTableAccessorys.put("resUrl", new TableInfo.Column("resUrl", "TEXT", true, 2));
                _columnsTableAccessorys.put("resType", new TableInfo.Column("resType", "INTEGER", true, 0));
                _columnsTableAccessorys.put("resPath", new TableInfo.Column("resPath", "TEXT", false, 0));
                _columnsTableAccessorys.put("isThumbnail", new TableInfo.Column("isThumbnail", "INTEGER", true, 3));
                _columnsTableAccessorys.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
                _columnsTableAccessorys.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
                _columnsTableAccessorys.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
                // The empty sets declare that the table is expected to have no foreign keys and no
                // indices.
                final HashSet<TableInfo.ForeignKey> _foreignKeysTableAccessorys = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTableAccessorys = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTableAccessorys = new TableInfo("table_accessorys", _columnsTableAccessorys, _foreignKeysTableAccessorys, _indicesTableAccessorys);
                final TableInfo _existingTableAccessorys = TableInfo.read(_db, "table_accessorys");
                if (!_infoTableAccessorys.equals(_existingTableAccessorys)) {
                    throw new IllegalStateException("Migration didn't properly handle table_accessorys(com.melmetec.tchat.download.db.room.entity.AccessoryEntity).\n"
                            + " Expected:\n" + _infoTableAccessorys + "\n"
                            + " Found:\n" + _existingTableAccessorys);
                }
                // Fifteen columns, with downloadId as the only key column. Every INTEGER column is
                // NOT NULL and every TEXT column is nullable, the same as in the CREATE statement
                // in createAllTables.
                final HashMap<String, TableInfo.Column> _columnsTableDownloadRecord = new HashMap<String, TableInfo.Column>(15);
                _columnsTableDownloadRecord.put("downloadId", new TableInfo.Column("downloadId", "INTEGER", true, 1));
                _columnsTableDownloadRecord.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0));
                _columnsTableDownloadRecord.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0));
                _columnsTableDownloadRecord.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0));
                _columnsTableDownloadRecord.put("fileDownloadType", new TableInfo.Column("fileDownloadType", "INTEGER", true, 0));
                _columnsTableDownloadRecord.put("fileType", new TableInfo.Column("fileType", "TEXT", false, 0));
                _columnsTableDownloadRecord.put("urlInfo", new TableInfo.Column("urlInfo", "TEXT", false, 0));
                _columnsTableDownloadRecord.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
                _columnsTableDownloadRecord.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
                _columnsTableDownloadRecord.put("ext0", new TableInfo.Column("ext0", "INTEGER", true, 0));
                _columnsTableDownloadRecord.put("ext1", new TableInfo.Column("ext1", "INTEGER", true, 0));
                _columnsTableDownloadRecord.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
                _columnsTableDownloadRecord.put("ext3", new TableInfo.Column("ext3", "INTEGER", true, 0));
                _columnsTableDownloadRecord.put("ext4", new TableInfo.Column("ext4", "INTEGER", true, 0));
                _columnsTableDownloadRecord.put("ext5", new TableInfo.Column("ext5", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTableDownloadRecord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTableDownloadRecord = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTableDownloadRecord = new TableInfo("TableDownloadRecord", _columnsTableDownloadRecord, _foreignKeysTableDownloadRecord, _indicesTableDownloadRecord);
                final TableInfo _existingTableDownloadRecord = TableInfo.read(_db, "TableDownloadRecord");
                if (!_infoTableDownloadRecord.equals(_existingTableDownloadRecord)) {
                    throw new IllegalStateException("Migration didn't properly handle TableDownloadRecord(com.melmetec.tchat.download.db.room.entity.DownloadRecordEntity).\n"
                            + " Expected:\n" + _infoTableDownloadRecord + "\n"
                            + " Found:\n" + _existingTableDownloadRecord);
                }
                // Sixteen columns, with fileID as the only key column. As in TableDownloadRecord,
                // every INTEGER column here is NOT NULL and every TEXT column, including
                // companyId, is nullable.
                final HashMap<String, TableInfo.Column> _columnsTableCollect = new HashMap<String, TableInfo.Column>(16);
                _columnsTableCollect.put("companyId", new TableInfo.Column("companyId", "TEXT", false, 0));
                _columnsTableCollect.put("fileID", new TableInfo.Column("fileID", "INTEGER", true, 1));
                _columnsTableCollect.put("url", new TableInfo.Column("url", "TEXT", false, 0));
                _columnsTableCollect.put("urlAuth", new TableInfo.Column("urlAuth", "TEXT", false, 0));
                _columnsTableCollect.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
                _columnsTableCollect.put("fName", new TableInfo.Column("fName", "TEXT", false, 0));
                _columnsTableCollect.put("resType", new TableInfo.Column("resType", "INTEGER", true, 0));
                _columnsTableCollect.put("fForm", new TableInfo.Column("fForm", "TEXT", false, 0));
                _columnsTableCollect.put("author", new TableInfo.Column("author", "INTEGER", true, 0));
                _columnsTableCollect.put("authorName", new TableInfo.Column("authorName", "TEXT", false, 0));
                _columnsTableCollect.put("res", new TableInfo.Column("res", "INTEGER", true, 0));
                _columnsTableCollect.put("isCollected", new TableInfo.Column("isCollected", "INTEGER", true, 0));
                _columnsTableCollect.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
                _columnsTableCollect.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
                _columnsTableCollect.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
                _columnsTableCollect.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTableCollect = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTableCollect = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTableCollect = new TableInfo("table_collect", _columnsTableCollect, _foreignKeysTableCollect, _indicesTableCollect);
                final TableInfo _existingTableCollect = TableInfo.read(_db, "table_collect");
                if (!_infoTableCollect.equals(_existingTableCollect)) {
                    throw new IllegalStateException("Migration didn't properly handle table_collect(com.melmetec.tchat.download.db.room.entity.FileInfoEntity).\n"
                            + " Expected:\n" + _infoTableCollect + "\n"
                            + " Found:\n" + _existingTableCollect);
                }
            }
        }, "79aa28478930f0d34a3eb147bc786529", "3546c93321c702ab86641edebfab0acf");
        // Passes the database name and the callback above to the factory from the configuration,
        // so the SQLite implementation that opens the file is whichever one that factory creates.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public AccessoryDao getAccessoryDao() {
        // Double-checked lazy creation. The fast path reads the volatile field without locking,
        // and the second null check inside synchronized(this) stops two threads from each building
        // a DAO. All three getters share this lock.
        if (_accessoryDao != null) {
            return _accessoryDao;
        } else {
            synchronized(this) {
                if(_accessoryDao == null) {
                    _accessoryDao = new AccessoryDao_Impl(this);
                }
                return _accessoryDao;
            }
        }
    }

    @Override
    public DownloadRecordDao getDownloadRecordDao() {
        // Same double-checked pattern as getAccessoryDao, so at most one DownloadRecordDao_Impl is
        // built per database instance.
        if (_downloadRecordDao != null) {
            return _downloadRecordDao;
        } else {
            synchronized(this) {
                if(_downloadRecordDao == null) {
                    _downloadRecordDao = new DownloadRecordDao_Impl(this);
                }
                return _downloadRecordDao;
            }
        }
    }

    @Override
    public FileInfoDao getFileInfoDao() {
        // Same double-checked pattern; DbHelperFileFavorite's operations all go through the
        // FileInfoDao created here.
        if (_fileInfoDao != null) {
            return _fileInfoDao;
        } else {
            synchronized(this) {
                if(_fileInfoDao == null) {
                    _fileInfoDao = new FileInfoDao_Impl(this);
                }
                return _fileInfoDao;
            }
        }
    }
}

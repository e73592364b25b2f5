/*
 * Supplies the concrete database behind BaseRobotRoomDatabase. It builds the open helper whose
 * callback creates, drops and validates table_robotcontact, registers that table for invalidation
 * tracking, empties it on demand, and hands out a single lazily built DAO. When Room opens the
 * file, RoomOpenHelper runs createAllTables for a new file, validateMigration after an upgrade,
 * and onOpen on every open. The composite key of appUAId plus gId has to match in both the CREATE
 * statement and the validation map.
 */
package com.melmetec.tchat.robotplugin.db.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.melmetec.tchat.robotplugin.db.room.dao.RobotPluginDao;
import com.melmetec.tchat.robotplugin.db.room.dao.RobotPluginDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class BaseRobotRoomDatabase_Impl extends BaseRobotRoomDatabase {
  /**
   * Cached DAO. It is volatile so that the unlocked null check in getRobotPluginDao sees an
   * instance that another thread has fully published.
   */
  private volatile RobotPluginDao _robotPluginDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 must equal VERSION. The first hash string is the value createAllTables
    // writes into room_master_table, and RoomOpenHelper compares the stored value against it when
    // the file opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // gId is TEXT NOT NULL because it is part of the key. Every other INTEGER column is NOT
        // NULL and every other TEXT column is nullable, and the validation map below mirrors
        // exactly this.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_robotcontact` (`appUAId` INTEGER NOT NULL, `versionNum` TEXT, `appName` TEXT, `logoUrl` TEXT, `remark` TEXT, `appFileUrl` TEXT, `groupName` TEXT, `isNeedLoginAuth` INTEGER NOT NULL, `secretKey` TEXT, `isVisible` INTEGER NOT NULL, `backAddr` TEXT, `homeAddr` TEXT, `pcHomeAddr` TEXT, `appTag` TEXT, `appletId` INTEGER NOT NULL, `classID` INTEGER NOT NULL, `questionList` TEXT, `isInternalLink` INTEGER NOT NULL, `locations` TEXT, `category` INTEGER NOT NULL, `disclaimer` TEXT, `isNeedVerify` INTEGER NOT NULL, `groupTitle` TEXT, `isshow` INTEGER NOT NULL, `gId` TEXT NOT NULL, `rednum` INTEGER NOT NULL, `parentUAId` INTEGER NOT NULL, `showDisclaimer` INTEGER NOT NULL, `showVerify` INTEGER NOT NULL, `showVerifyTip` INTEGER NOT NULL, `ext0` INTEGER NOT NULL, `ext1` TEXT, `ext2` TEXT, `ext3` INTEGER NOT NULL, `ext4` INTEGER NOT NULL, `ext5` INTEGER NOT NULL, PRIMARY KEY(`appUAId`, `gId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the identity hash that later opens check. Writing it in the same step as
        // the table means a fresh file starts with a matching hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"75c0a3d46557e6ccf891c000fe11c57b\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the robot table is dropped. room_master_table stays, and its hash row is
        // overwritten by INSERT OR REPLACE when createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `table_robotcontact`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the RoomDatabase.Callback instances given to the builder, such as the
        // one RobotRoomDbHelper.initDb passes. The null check covers a configuration that has
        // none.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker initialised before the user onOpen
        // callbacks run, so that work done in those callbacks sees a usable database and tracker.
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
        // Expected shape of table_robotcontact. The capacity of 36 matches the column count. The
        // last Column argument is the position in the primary key: 1 for appUAId, 2 for gId, and 0
        // for columns outside the key.
        final HashMap<String, TableInfo.Column> _columnsTableRobotcontact = new HashMap<String, TableInfo.Column>(36);
        _columnsTableRobotcontact.put("appUAId", new TableInfo.Column("appUAId", "INTEGER", true, 1));
        _columnsTableRobotcontact.put("versionNum", new TableInfo.Column("versionNum", "TEXT", false, 0));
        _columnsTableRobotcontact.put("appName", new TableInfo.Column("appName", "TEXT", false, 0));
        _columnsTableRobotcontact.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0));
        _columnsTableRobotcontact.put("remark", new TableInfo.Column("remark", "TEXT", false, 0));
        _columnsTableRobotcontact.put("appFileUrl", new TableInfo.Column("appFileUrl", "TEXT", false, 0));
        _columnsTableRobotcontact.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0));
        _columnsTableRobotcontact.put("isNeedLoginAuth", new TableInfo.Column("isNeedLoginAuth", "INTEGER", true, 0));
        _columnsTableRobotcontact.put("secretKey", new TableInfo.Column("secretKey", "TEXT", false, 0));
        _columnsTableRobotcontact.put("isVisible", new TableInfo.Column("isVisible", "INTEGER", true, 0));
        _columnsTableRobotcontact.put("backAddr", new TableInfo.Column("backAddr", "TEXT", false, 0));
        _columnsTableRobotcontact.put("homeAddr", new TableInfo.Column("homeAddr", "TEXT", false, 0));
        _columnsTableRobotcontact.put("pcHomeAddr", new TableInfo.Column("pcHomeAddr", "TEXT", false, 0));
        _columnsTableRobotcontact.put("appTag", new TableInfo.Column("appTag", "TEXT", false, 0));
        _columnsTableRobotcontact.put("appletId", new TableInfo.Column("appletId", "INTEGER", true, 0));
        _columnsTableRobotcontact.put("classID", new TableInfo.Column("classID", "INTEGER", true, 0));
        _columnsTableRobotcontact.put("questionList", new TableInfo.Column("questionList", "TEXT", false, 0));
        _columnsTableRobotcontact.put("isInternalLink", new TableInfo.Column("isInternalLink", "INTEGER", true, 0));
        _columnsTableRobotcontact.put("locations", new TableInfo.Column("locations", "TEXT", false, 0));
        _columnsTableRobotcontact.put("category", new TableInfo.Column("category", "INTEGER", true, 0));
        _columnsTableRobotcontact.put("disclaimer", new TableInfo.Column("disclaimer", "TEXT", false, 0));
        _columnsTableRobotcontact.put("isNeedVerify", new TableInfo.Column("isNeedVerify", "INTEGER", true, 0));
        _columnsTableRobotcontact.put("groupTitle", new TableInfo.Column("groupTitle", "TEXT", false, 0));
        _columnsTableRobotcontact.put("isshow", new TableInfo.Column("isshow", "INTEGER", true, 0));
        _columnsTableRobotcontact.put("gId", new TableInfo.Column("gId", "TEXT", true, 2));
        _columnsTableRobotcontact.put("rednum", new TableInfo.Column("rednum", "INTEGER", true, 0));
        _columnsTableRobotcontact.put("parentUAId", new TableInfo.Column("parentUAId", "INTEGER", true, 0));
        _columnsTableRobotcontact.put("showDisclaimer", new TableInfo.Column("showDisclaimer", "INTEGER", true, 0));
        _columnsTableRobotcontact.put("showVerify", new TableInfo.Column("showVerify", "INTEGER", true, 0));
        _columnsTableRobotcontact.put("showVerifyTip", new TableInfo.Column("showVerifyTip", "INTEGER", true, 0));
        _columnsTableRobotcontact.put("ext0", new TableInfo.Column("ext0", "INTEGER", true, 0));
        _columnsTableRobotcontact.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsTableRobotcontact.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        _columnsTableRobotcontact.put("ext3", new TableInfo.Column("ext3", "INTEGER", true, 0));
        _columnsTableRobotcontact.put("ext4", new TableInfo.Column("ext4", "INTEGER", true, 0));
        _columnsTableRobotcontact.put("ext5", new TableInfo.Column("ext5", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableRobotcontact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableRobotcontact = new HashSet<TableInfo.Index>(0);
        // No foreign keys or indices are expected, so an index that a migration adds to this table
        // makes the comparison below fail.
        final TableInfo _infoTableRobotcontact = new TableInfo("table_robotcontact", _columnsTableRobotcontact, _foreignKeysTableRobotcontact, _indicesTableRobotcontact);
        final TableInfo _existingTableRobotcontact = TableInfo.read(_db, "table_robotcontact");
        // TableInfo.equals compares columns, foreign keys and indices. Any mismatch, such as a
        // migration that leaves ext5 nullable, aborts opening, and the message shows both
        // descriptions.
        if (! _infoTableRobotcontact.equals(_existingTableRobotcontact)) {
          throw new IllegalStateException("Migration didn't properly handle table_robotcontact(com.melmetec.tchat.robotplugin.db.room.entity.RobotPluginEntity).\n"
                  + " Expected:\n" + _infoTableRobotcontact + "\n"
                  + " Found:\n" + _existingTableRobotcontact);
        }
      }
    }, "75c0a3d46557e6ccf891c000fe11c57b", "7f652ad1610166f37d1a2cc69d355198");
    // The helper receives the configured file name and the callback above, so whichever factory
    // the configuration carries opens the file with this schema logic.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only table_robotcontact is observed, so writes to this table are what notify the tracker's
    // observers.
    return new InvalidationTracker(this, "table_robotcontact");
  }

  @Override
  public void clearAllTables() {
    // Calls on the main thread are refused because the DELETE, the checkpoint and VACUUM all block
    // on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Room's beginTransaction wraps the DELETE, so the delete commits as one unit or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `table_robotcontact`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the log back into the main file,
      // and VACUUM then shrinks that file. VACUUM is skipped while an outer transaction is still
      // open, because SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RobotPluginDao getRobotPluginDao() {
    // Double-checked locking. The fast path skips the lock once the field is set, and the second
    // check under the lock keeps two threads from each building a RobotPluginDao_Impl.
    if (_robotPluginDao != null) {
      return _robotPluginDao;
    } else {
      synchronized(this) {
        if(_robotPluginDao == null) {
          _robotPluginDao = new RobotPluginDao_Impl(this);
        }
        return _robotPluginDao;
      }
    }
  }
}

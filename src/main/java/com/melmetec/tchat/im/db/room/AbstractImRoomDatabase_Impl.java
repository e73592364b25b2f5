/*
 * Defines the SQLite schema for chat messages, conversations, group read status, undecoded
 * messages, notifications and favorite GIFs, and hands out the data-access objects that work on
 * it. createOpenHelper wraps a delegate that creates, drops and validates six tables and stores a
 * schema hash. The open helper calls that delegate when the file is created, opened or migrated,
 * and onOpen then keeps the connection and starts invalidation tracking. clearAllTables empties
 * the same six tables in one transaction and then compacts the file. Each DAO getter builds its
 * implementation lazily, at most once per database object, passing this database in. The six table
 * names recur in clearing, tracking, creation, dropping and validation, and these lists must stay
 * in agreement.
 */
package com.melmetec.tchat.im.db.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.melmetec.tchat.im.db.room.dao.ChatMessageDao;
import com.melmetec.tchat.im.db.room.dao.ChatMessageDao_Impl;
import com.melmetec.tchat.im.db.room.dao.ConversationsDao;
import com.melmetec.tchat.im.db.room.dao.ConversationsDao_Impl;
import com.melmetec.tchat.im.db.room.dao.FavoriteGifDao;
import com.melmetec.tchat.im.db.room.dao.FavoriteGifDao_Impl;
import com.melmetec.tchat.im.db.room.dao.GroupMsgStatusDao;
import com.melmetec.tchat.im.db.room.dao.GroupMsgStatusDao_Impl;
import com.melmetec.tchat.im.db.room.dao.MstpMsgTempDao;
import com.melmetec.tchat.im.db.room.dao.MstpMsgTempDao_Impl;
import com.melmetec.tchat.im.db.room.dao.MelmetecNotifyDao;
import com.melmetec.tchat.im.db.room.dao.MelmetecNotifyDao_Impl;
import com.melmetec.tchat.im.db.room.dao.UnDecodeMsgDao;
import com.melmetec.tchat.im.db.room.dao.UnDecodeMsgDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database whose single instance owns seven lazily built DAOs and the open helper it
 * creates; all DAO getters share one lock, which is this object.
 */
@SuppressWarnings("unchecked")
public final class AbstractImRoomDatabase_Impl extends AbstractImRoomDatabase {
  /**
   * Null until the first getter call; volatile so a DAO assigned inside the lock by one thread is
   * seen fully built by another thread that reads it on the unlocked fast path.
   */
  private volatile ChatMessageDao _chatMessageDao;

  private volatile ConversationsDao _conversationsDao;

  private volatile FavoriteGifDao _favoriteGifDao;

  private volatile GroupMsgStatusDao _groupMsgStatusDao;

  private volatile MstpMsgTempDao _mstpMsgTempDao;

  private volatile MelmetecNotifyDao _melmetecNotifyDao;

  private volatile UnDecodeMsgDao _unDecodeMsgDao;

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed in the
    // configuration, because six deletes, a checkpoint and a VACUUM can block for a long time.
    super.assertNotMainThread();
    // Opens or creates the file on first use, so clearing a database that was never opened still
    // goes through the full open and validation path.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes share one transaction, so a failure in any of them leaves every table as
      // it was instead of half cleared.
      super.beginTransaction();
      // No foreign keys are declared on any table, so the order of these deletes does not matter.
      // Because AUTOINCREMENT keys are not reset by DELETE, a table whose last rowId was 120 hands
      // out 121 to the next insert after clearing.
      _db.execSQL("DELETE FROM `table_messages`");
      _db.execSQL("DELETE FROM `table_conversations`");
      _db.execSQL("DELETE FROM `table_group_msgstatus`");
      _db.execSQL("DELETE FROM `table_undecode_msg`");
      _db.execSQL("DELETE FROM `table_melmetec_notify`");
      _db.execSQL("DELETE FROM `table_favorite_gif`");
      // Without this mark, endTransaction below rolls the deletes back.
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is closed even when a delete throws; that exception
      // still propagates after the cleanup steps.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead log pages back into the main file, so the VACUUM that
      // follows compacts current content; outside WAL mode it has nothing to copy. The cursor is
      // closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside an open transaction, so it is skipped while a caller's outer
      // transaction is still active; the rows are deleted either way, and only the file is not
      // shrunk.
      if (!_db.inTransaction()) {
        // Rebuilds the file so that pages freed by the deletes are returned to the file system.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers can only watch tables named here, so a table added to the schema must also be
    // listed here.
    return new InvalidationTracker(this, "table_messages","table_conversations","table_group_msgstatus","table_undecode_msg","table_melmetec_notify","table_favorite_gif");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version that the helper compares with the version
    // stored in the file, to decide between creating, opening and migrating.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT on rowId means ids are never reused, even after rows are deleted. Most
        // flag and count columns are NOT NULL INTEGER, while text columns allow null;
        // validateMigration below repeats each of these choices.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_messages` (`rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msgId` TEXT, `msgTime` TEXT, `msgStatus` INTEGER NOT NULL, `msgType` INTEGER NOT NULL, `msgContent` TEXT, `msgEncryptContent` TEXT, `senderId` TEXT, `receiverId` TEXT, `senderName` TEXT, `receiverName` TEXT, `msgCategory` INTEGER NOT NULL, `encryptMethod` INTEGER NOT NULL, `companyId` TEXT, `companyName` TEXT, `validReceivers` TEXT, `is_fired` INTEGER NOT NULL, `fire_read_time` INTEGER NOT NULL, `is_forward_msg` INTEGER NOT NULL, `author_id` TEXT, `author_name` TEXT, `forward_time` TEXT, `isReply` INTEGER NOT NULL, `isReplyed` INTEGER NOT NULL, `readers` TEXT, `is_audio_played` INTEGER NOT NULL, `isSend` INTEGER NOT NULL, `fileUrl` TEXT, `isImgDel` INTEGER NOT NULL, `isFiredAck` INTEGER NOT NULL, `messageAtType` INTEGER NOT NULL, `chatContentData` TEXT, `chatMessageType` INTEGER NOT NULL, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, `conversationId` TEXT, `appUaid` INTEGER NOT NULL, `extAttrs` TEXT)");
        // The key is the triple (conversId, msgCategory, companyId), so the same conversId under
        // another category or company is a separate row. The order inside PRIMARY KEY must match
        // the key positions 1, 2 and 3 given in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_conversations` (`conversId` TEXT NOT NULL, `converesName` TEXT, `msgCategory` INTEGER NOT NULL, `lastMsgId` TEXT, `lastSender` TEXT, `lastSenderName` TEXT, `lastContent` TEXT, `lastContentType` INTEGER NOT NULL, `lastMsgTime` TEXT, `topTime` TEXT, `companyId` TEXT NOT NULL, `draft_content` TEXT, `encrypt_type` INTEGER NOT NULL, `encryptMethod` INTEGER NOT NULL, `encryptContent` TEXT, `messageDnd` INTEGER NOT NULL, `messageAtType` INTEGER NOT NULL, `validReceivers` TEXT, `isFired` INTEGER NOT NULL, `msgStatus` INTEGER NOT NULL, `atType` INTEGER NOT NULL, `atValue` TEXT, `atMsgId` TEXT, `atISShow` INTEGER NOT NULL, `lastTemplateType` INTEGER NOT NULL, `ispublic` INTEGER NOT NULL, `NOTICE_TYPE` INTEGER NOT NULL, `NOTICE_PARAM` TEXT, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, PRIMARY KEY(`conversId`, `msgCategory`, `companyId`))");
        // One status row per msgId, because msgId is the whole primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_group_msgstatus` (`msgId` TEXT NOT NULL, `groupId` TEXT, `unread_uaids` TEXT, `hasread_uaids` TEXT, `unread_count` INTEGER NOT NULL, `hasread_count` INTEGER NOT NULL, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, PRIMARY KEY(`msgId`))");
        // msgId is the sole key here too, so a second row with the same msgId conflicts with the
        // first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_undecode_msg` (`msgId` TEXT NOT NULL, `timeStampe` INTEGER NOT NULL, `msgContent` TEXT, `state` INTEGER NOT NULL, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, PRIMARY KEY(`msgId`))");
        // Keyed by the pair (cpyId, fromUAId), so there is at most one row per company and sender
        // pair.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_melmetec_notify` (`cpyId` TEXT NOT NULL, `fromUAId` TEXT NOT NULL, `toGroupId` INTEGER NOT NULL, `title` TEXT, `desc` TEXT, `time` TEXT, `platform` TEXT, `extra` TEXT, `content` TEXT, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, `ext3` INTEGER NOT NULL, `ext4` INTEGER NOT NULL, `ext5` INTEGER NOT NULL, PRIMARY KEY(`cpyId`, `fromUAId`))");
        // Uses the same AUTOINCREMENT rowId scheme as table_messages, so favorite ids keep growing
        // across deletes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_favorite_gif` (`rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `companyId` TEXT, `gId` TEXT, `gifurl` TEXT, `gifname` TEXT, `gifpath` TEXT, `collecttime` INTEGER NOT NULL, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, `ext3` TEXT, `ext4` TEXT, `ext5` INTEGER NOT NULL, `ext6` INTEGER NOT NULL, `ext7` INTEGER NOT NULL, `ext8` INTEGER NOT NULL, `ext9` INTEGER NOT NULL)");
        // Bookkeeping table that holds the schema hash the helper checks when it opens an existing
        // file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id with INSERT OR REPLACE keeps exactly one row. The string must equal the
        // first hash passed to RoomOpenHelper below, or opening an existing file fails the
        // identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"49f6973888333a4a4afb39d2f1512873\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is left in place; createAllTables overwrites its single row, so a drop
        // followed by a create leaves consistent bookkeeping.
        _db.execSQL("DROP TABLE IF EXISTS `table_messages`");
        _db.execSQL("DROP TABLE IF EXISTS `table_conversations`");
        _db.execSQL("DROP TABLE IF EXISTS `table_group_msgstatus`");
        _db.execSQL("DROP TABLE IF EXISTS `table_undecode_msg`");
        _db.execSQL("DROP TABLE IF EXISTS `table_melmetec_notify`");
        _db.execSQL("DROP TABLE IF EXISTS `table_favorite_gif`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks stays null when no callbacks were registered, which is why it is checked
        // before the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Called after createAllTables, so callbacks that seed data can rely on every table
            // existing.
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before tracker setup and callbacks, so anything they do runs against this
        // connection.
        mDatabase = _db;
        // The tracker sets up its change bookkeeping on this connection before callbacks run, so
        // writes made in onOpen callbacks are seen by observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks run in registration order, once per open.
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Map sized to the 39 columns. Each Column gives the name, the declared type, whether it
        // is NOT NULL, and its 1-based position in the primary key, or 0 when it is not part of
        // the key.
        final HashMap<String, TableInfo.Column> _columnsTableMessages = new HashMap<String, TableInfo.Column>(39);
        // rowId is NOT NULL and the first and only key column, matching INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL above.
        _columnsTableMessages.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 1));
        _columnsTableMessages.put("msgId", new TableInfo.Column("msgId", "TEXT", false, 0));
        _columnsTableMessages.put("msgTime", new TableInfo.Column("msgTime", "TEXT", false, 0));
        _columnsTableMessages.put("msgStatus", new TableInfo.Column("msgStatus", "INTEGER", true, 0));
        _columnsTableMessages.put("msgType", new TableInfo.Column("msgType", "INTEGER", true, 0));
        _columnsTableMessages.put("msgContent", new TableInfo.Column("msgContent", "TEXT", false, 0));
        _columnsTableMessages.put("msgEncryptContent", new TableInfo.Column("msgEncryptContent", "TEXT", false, 0));
        _columnsTableMessages.put("senderId", new TableInfo.Column("senderId", "TEXT", false, 0));
        _columnsTableMessages.put("receiverId", new TableInfo.Column("receiverId", "TEXT", false, 0));
        _columnsTableMessages.put("senderName", new TableInfo.Column("senderName", "TEXT", false, 0));
        _columnsTableMessages.put("receiverName", new TableInfo.Column("receiverName", "TEXT", false, 0));
        _columnsTableMessages.put("msgCategory", new TableInfo.Column("msgCategory", "INTEGER", true, 0));
        _columnsTableMessages.put("encryptMethod", new TableInfo.Column("encryptMethod", "INTEGER", true, 0));
        _columnsTableMessages.put("companyId", new TableInfo.Column("companyId", "TEXT", false, 0));
        _columnsTableMessages.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0));
        _columnsTableMessages.put("validReceivers", new TableInfo.Column("validReceivers", "TEXT", false, 0));
        _columnsTableMessages.put("is_fired", new TableInfo.Column("is_fired", "INTEGER", true, 0));
        _columnsTableMessages.put("fire_read_time", new TableInfo.Column("fire_read_time", "INTEGER", true, 0));
        _columnsTableMessages.put("is_forward_msg", new TableInfo.Column("is_forward_msg", "INTEGER", true, 0));
        _columnsTableMessages.put("author_id", new TableInfo.Column("author_id", "TEXT", false, 0));
        _columnsTableMessages.put("author_name", new TableInfo.Column("author_name", "TEXT", false, 0));
        _columnsTableMessages.put("forward_time", new TableInfo.Column("forward_time", "TEXT", false, 0));
        _columnsTableMessages.put("isReply", new TableInfo.Column("isReply", "INTEGER", true, 0));
        _columnsTableMessages.put("isReplyed", new TableInfo.Column("isReplyed", "INTEGER", true, 0));
        _columnsTableMessages.put("readers", new TableInfo.Column("readers", "TEXT", false, 0));
        _columnsTableMessages.put("is_audio_played", new TableInfo.Column("is_audio_played", "INTEGER", true, 0));
        _columnsTableMessages.put("isSend", new TableInfo.Column("isSend", "INTEGER", true, 0));
        _columnsTableMessages.put("fileUrl", new TableInfo.Column("fileUrl", "TEXT", false, 0));
        _columnsTableMessages.put("isImgDel", new TableInfo.Column("isImgDel", "INTEGER", true, 0));
        _columnsTableMessages.put("isFiredAck", new TableInfo.Column("isFiredAck", "INTEGER", true, 0));
        _columnsTableMessages.put("messageAtType", new TableInfo.Column("messageAtType", "INTEGER", true, 0));
        _columnsTableMessages.put("chatContentData", new TableInfo.Column("chatContentData", "TEXT", false, 0));
        _columnsTableMessages.put("chatMessageType", new TableInfo.Column("chatMessageType", "INTEGER", true, 0));
        _columnsTableMessages.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
        _columnsTableMessages.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsTableMessages.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        _columnsTableMessages.put("conversationId", new TableInfo.Column("conversationId", "TEXT", false, 0));
        _columnsTableMessages.put("appUaid", new TableInfo.Column("appUaid", "INTEGER", true, 0));
        _columnsTableMessages.put("extAttrs", new TableInfo.Column("extAttrs", "TEXT", false, 0));
        // The empty sets mean the table on disk must have no foreign keys; adding one to the
        // CREATE statement without adding it here makes this check fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableMessages = new HashSet<TableInfo.ForeignKey>(0);
        // Likewise no indices are expected, so an index created on this table outside this code
        // would also fail validation.
        final HashSet<TableInfo.Index> _indicesTableMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableMessages = new TableInfo("table_messages", _columnsTableMessages, _foreignKeysTableMessages, _indicesTableMessages);
        // Reads the columns, keys and indices of the existing table from the open file.
        final TableInfo _existingTableMessages = TableInfo.read(_db, "table_messages");
        // Equality compares the name, columns, foreign keys and indices. Tables are checked one
        // after another and the first mismatch throws, which aborts the open, so later tables are
        // not checked at all.
        if (! _infoTableMessages.equals(_existingTableMessages)) {
          throw new IllegalStateException("Migration didn't properly handle table_messages(com.melmetec.tchat.im.db.room.entity.ChatMessageEntity).\n"
                  + " Expected:\n" + _infoTableMessages + "\n"
                  + " Found:\n" + _existingTableMessages);
        }
        // Map sized to 31 columns. conversId, msgCategory and companyId carry key positions 1, 2
        // and 3, which mirror the order in the PRIMARY KEY clause.
        final HashMap<String, TableInfo.Column> _columnsTableConversations = new HashMap<String, TableInfo.Column>(31);
        _columnsTableConversations.put("conversId", new TableInfo.Column("conversId", "TEXT", true, 1));
        _columnsTableConversations.put("converesName", new TableInfo.Column("converesName", "TEXT", false, 0));
        _columnsTableConversations.put("msgCategory", new TableInfo.Column("msgCategory", "INTEGER", true, 2));
        _columnsTableConversations.put("lastMsgId", new TableInfo.Column("lastMsgId", "TEXT", false, 0));
        _columnsTableConversations.put("lastSender", new TableInfo.Column("lastSender", "TEXT", false, 0));
        _columnsTableConversations.put("lastSenderName", new TableInfo.Column("lastSenderName", "TEXT", false, 0));
        _columnsTableConversations.put("lastContent", new TableInfo.Column("lastContent", "TEXT", false, 0));
        _columnsTableConversations.put("lastContentType", new TableInfo.Column("lastContentType", "INTEGER", true, 0));
        _columnsTableConversations.put("lastMsgTime", new TableInfo.Column("lastMsgTime", "TEXT", false, 0));
        _columnsTableConversations.put("topTime", new TableInfo.Column("topTime", "TEXT", false, 0));
        // companyId is both NOT NULL and part of the key, unlike table_messages, where companyId
        // may be null.
        _columnsTableConversations.put("companyId", new TableInfo.Column("companyId", "TEXT", true, 3));
        _columnsTableConversations.put("draft_content", new TableInfo.Column("draft_content", "TEXT", false, 0));
        _columnsTableConversations.put("encrypt_type", new TableInfo.Column("encrypt_type", "INTEGER", true, 0));
        _columnsTableConversations.put("encryptMethod", new TableInfo.Column("encryptMethod", "INTEGER", true, 0));
        _columnsTableConversations.put("encryptContent", new TableInfo.Column("encryptContent", "TEXT", false, 0));
        _columnsTableConversations.put("messageDnd", new TableInfo.Column("messageDnd", "INTEGER", true, 0));
        _columnsTableConversations.put("messageAtType", new TableInfo.Column("messageAtType", "INTEGER", true, 0));
        _columnsTableConversations.put("validReceivers", new TableInfo.Column("validReceivers", "TEXT", false, 0));
        _columnsTableConversations.put("isFired", new TableInfo.Column("isFired", "INTEGER", true, 0));
        _columnsTableConversations.put("msgStatus", new TableInfo.Column("msgStatus", "INTEGER", true, 0));
        _columnsTableConversations.put("atType", new TableInfo.Column("atType", "INTEGER", true, 0));
        _columnsTableConversations.put("atValue", new TableInfo.Column("atValue", "TEXT", false, 0));
        _columnsTableConversations.put("atMsgId", new TableInfo.Column("atMsgId", "TEXT", false, 0));
        _columnsTableConversations.put("atISShow", new TableInfo.Column("atISShow", "INTEGER", true, 0));
        _columnsTableConversations.put("lastTemplateType", new TableInfo.Column("lastTemplateType", "INTEGER", true, 0));
        _columnsTableConversations.put("ispublic", new TableInfo.Column("ispublic", "INTEGER", true, 0));
        _columnsTableConversations.put("NOTICE_TYPE", new TableInfo.Column("NOTICE_TYPE", "INTEGER", true, 0));
        _columnsTableConversations.put("NOTICE_PARAM", new TableInfo.Column("NOTICE_PARAM", "TEXT", false, 0));
        _columnsTableConversations.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
        _columnsTableConversations.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsTableConversations.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableConversations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableConversations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableConversations = new TableInfo("table_conversations", _columnsTableConversations, _foreignKeysTableConversations, _indicesTableConversations);
        final TableInfo _existingTableConversations = TableInfo.read(_db, "table_conversations");
        if (! _infoTableConversations.equals(_existingTableConversations)) {
          throw new IllegalStateException("Migration didn't properly handle table_conversations(com.melmetec.tchat.im.db.room.entity.ConversationsEntity).\n"
                  + " Expected:\n" + _infoTableConversations + "\n"
                  + " Found:\n" + _existingTableConversations);
        }
        // Nine columns, with msgId as the only key column.
        final HashMap<String, TableInfo.Column> _columnsTableGroupMsgstatus = new HashMap<String, TableInfo.Column>(9);
        _columnsTableGroupMsgstatus.put("msgId", new TableInfo.Column("msgId", "TEXT", true, 1));
        _columnsTableGroupMsgstatus.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0));
        _columnsTableGroupMsgstatus.put("unread_uaids", new TableInfo.Column("unread_uaids", "TEXT", false, 0));
        _columnsTableGroupMsgstatus.put("hasread_uaids", new TableInfo.Column("hasread_uaids", "TEXT", false, 0));
        // The two counts are NOT NULL integers, while the matching id lists are nullable text.
        _columnsTableGroupMsgstatus.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0));
        _columnsTableGroupMsgstatus.put("hasread_count", new TableInfo.Column("hasread_count", "INTEGER", true, 0));
        _columnsTableGroupMsgstatus.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
        _columnsTableGroupMsgstatus.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsTableGroupMsgstatus.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableGroupMsgstatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableGroupMsgstatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableGroupMsgstatus = new TableInfo("table_group_msgstatus", _columnsTableGroupMsgstatus, _foreignKeysTableGroupMsgstatus, _indicesTableGroupMsgstatus);
        final TableInfo _existingTableGroupMsgstatus = TableInfo.read(_db, "table_group_msgstatus");
        if (! _infoTableGroupMsgstatus.equals(_existingTableGroupMsgstatus)) {
          throw new IllegalStateException("Migration didn't properly handle table_group_msgstatus(com.melmetec.tchat.im.db.room.entity.GroupMsgStatusEntity).\n"
                  + " Expected:\n" + _infoTableGroupMsgstatus + "\n"
                  + " Found:\n" + _existingTableGroupMsgstatus);
        }
        // Seven columns; msgId is the key, and timeStampe and state are required integers.
        final HashMap<String, TableInfo.Column> _columnsTableUndecodeMsg = new HashMap<String, TableInfo.Column>(7);
        _columnsTableUndecodeMsg.put("msgId", new TableInfo.Column("msgId", "TEXT", true, 1));
        _columnsTableUndecodeMsg.put("timeStampe", new TableInfo.Column("timeStampe", "INTEGER", true, 0));
        _columnsTableUndecodeMsg.put("msgContent", new TableInfo.Column("msgContent", "TEXT", false, 0));
        _columnsTableUndecodeMsg.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
        _columnsTableUndecodeMsg.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
        _columnsTableUndecodeMsg.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsTableUndecodeMsg.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableUndecodeMsg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableUndecodeMsg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableUndecodeMsg = new TableInfo("table_undecode_msg", _columnsTableUndecodeMsg, _foreignKeysTableUndecodeMsg, _indicesTableUndecodeMsg);
        final TableInfo _existingTableUndecodeMsg = TableInfo.read(_db, "table_undecode_msg");
        if (! _infoTableUndecodeMsg.equals(_existingTableUndecodeMsg)) {
          throw new IllegalStateException("Migration didn't properly handle table_undecode_msg(com.melmetec.tchat.im.db.room.entity.UnDecodeMsgEntity).\n"
                  + " Expected:\n" + _infoTableUndecodeMsg + "\n"
                  + " Found:\n" + _existingTableUndecodeMsg);
        }
        // Fifteen columns. cpyId is key position 1 and fromUAId is position 2, matching PRIMARY
        // KEY(cpyId, fromUAId).
        final HashMap<String, TableInfo.Column> _columnsTableMelmetecNotify = new HashMap<String, TableInfo.Column>(15);
        _columnsTableMelmetecNotify.put("cpyId", new TableInfo.Column("cpyId", "TEXT", true, 1));
        _columnsTableMelmetecNotify.put("fromUAId", new TableInfo.Column("fromUAId", "TEXT", true, 2));
        // toGroupId is required but not part of the key, so key position 0.
        _columnsTableMelmetecNotify.put("toGroupId", new TableInfo.Column("toGroupId", "INTEGER", true, 0));
        _columnsTableMelmetecNotify.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsTableMelmetecNotify.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        _columnsTableMelmetecNotify.put("time", new TableInfo.Column("time", "TEXT", false, 0));
        _columnsTableMelmetecNotify.put("platform", new TableInfo.Column("platform", "TEXT", false, 0));
        _columnsTableMelmetecNotify.put("extra", new TableInfo.Column("extra", "TEXT", false, 0));
        _columnsTableMelmetecNotify.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsTableMelmetecNotify.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
        _columnsTableMelmetecNotify.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsTableMelmetecNotify.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        // Unlike the text ext columns, ext3 to ext5 are NOT NULL integers, so the check expects
        // notNull true for them.
        _columnsTableMelmetecNotify.put("ext3", new TableInfo.Column("ext3", "INTEGER", true, 0));
        _columnsTableMelmetecNotify.put("ext4", new TableInfo.Column("ext4", "INTEGER", true, 0));
        _columnsTableMelmetecNotify.put("ext5", new TableInfo.Column("ext5", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableMelmetecNotify = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableMelmetecNotify = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableMelmetecNotify = new TableInfo("table_melmetec_notify", _columnsTableMelmetecNotify, _foreignKeysTableMelmetecNotify, _indicesTableMelmetecNotify);
        final TableInfo _existingTableMelmetecNotify = TableInfo.read(_db, "table_melmetec_notify");
        if (! _infoTableMelmetecNotify.equals(_existingTableMelmetecNotify)) {
          throw new IllegalStateException("Migration didn't properly handle table_melmetec_notify(com.melmetec.tchat.im.db.room.entity.MelmetecNotifyEntity).\n"
                  + " Expected:\n" + _infoTableMelmetecNotify + "\n"
                  + " Found:\n" + _existingTableMelmetecNotify);
        }
        // Seventeen columns, with the same single rowId key as table_messages.
        final HashMap<String, TableInfo.Column> _columnsTableFavoriteGif = new HashMap<String, TableInfo.Column>(17);
        _columnsTableFavoriteGif.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 1));
        _columnsTableFavoriteGif.put("companyId", new TableInfo.Column("companyId", "TEXT", false, 0));
        _columnsTableFavoriteGif.put("gId", new TableInfo.Column("gId", "TEXT", false, 0));
        _columnsTableFavoriteGif.put("gifurl", new TableInfo.Column("gifurl", "TEXT", false, 0));
        _columnsTableFavoriteGif.put("gifname", new TableInfo.Column("gifname", "TEXT", false, 0));
        _columnsTableFavoriteGif.put("gifpath", new TableInfo.Column("gifpath", "TEXT", false, 0));
        _columnsTableFavoriteGif.put("collecttime", new TableInfo.Column("collecttime", "INTEGER", true, 0));
        _columnsTableFavoriteGif.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
        _columnsTableFavoriteGif.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsTableFavoriteGif.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        _columnsTableFavoriteGif.put("ext3", new TableInfo.Column("ext3", "TEXT", false, 0));
        _columnsTableFavoriteGif.put("ext4", new TableInfo.Column("ext4", "TEXT", false, 0));
        // ext5 to ext9 are NOT NULL integers; a schema that declared them nullable would fail this
        // comparison.
        _columnsTableFavoriteGif.put("ext5", new TableInfo.Column("ext5", "INTEGER", true, 0));
        _columnsTableFavoriteGif.put("ext6", new TableInfo.Column("ext6", "INTEGER", true, 0));
        _columnsTableFavoriteGif.put("ext7", new TableInfo.Column("ext7", "INTEGER", true, 0));
        _columnsTableFavoriteGif.put("ext8", new TableInfo.Column("ext8", "INTEGER", true, 0));
        _columnsTableFavoriteGif.put("ext9", new TableInfo.Column("ext9", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableFavoriteGif = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableFavoriteGif = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableFavoriteGif = new TableInfo("table_favorite_gif", _columnsTableFavoriteGif, _foreignKeysTableFavoriteGif, _indicesTableFavoriteGif);
        final TableInfo _existingTableFavoriteGif = TableInfo.read(_db, "table_favorite_gif");
        if (! _infoTableFavoriteGif.equals(_existingTableFavoriteGif)) {
          throw new IllegalStateException("Migration didn't properly handle table_favorite_gif(com.melmetec.tchat.im.db.room.entity.FavoriteGifEntity).\n"
                  + " Expected:\n" + _infoTableFavoriteGif + "\n"
                  + " Found:\n" + _existingTableFavoriteGif);
        }
      }
    }, "49f6973888333a4a4afb39d2f1512873", "eedce19a3829bc1228d9a802e8dc1b31");
    // The configuration carries the app context, the file name from the Room configuration, and
    // the callback that routes create, open and migrate events to the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the helper; the file itself is opened only on the
    // first getReadableDatabase or getWritableDatabase call.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  ChatMessageDao getChatMessageDao() {
    // Fast path without locking once the DAO exists; this is correct only because the field is
    // volatile.
    if (_chatMessageDao != null) {
      return _chatMessageDao;
    } else {
      // Locks on this database, the same lock every DAO getter uses, so creating one DAO briefly
      // blocks creation of the others.
      synchronized(this) {
        // Checked again under the lock because another thread may have built the DAO between the
        // first check and acquiring the lock; without this check two instances could be built.
        if(_chatMessageDao == null) {
          _chatMessageDao = new ChatMessageDao_Impl(this);
        }
        // Every later caller gets this same instance until the database object is discarded.
        return _chatMessageDao;
      }
    }
  }

  @Override
  ConversationsDao getConversationsDao() {
    // Same double-checked creation as the chat message DAO, here for the conversations DAO.
    if (_conversationsDao != null) {
      return _conversationsDao;
    } else {
      synchronized(this) {
        // Rechecked under the shared lock so only one ConversationsDao_Impl is ever assigned.
        if(_conversationsDao == null) {
          _conversationsDao = new ConversationsDao_Impl(this);
        }
        return _conversationsDao;
      }
    }
  }

  @Override
  FavoriteGifDao getFavoriteGifDao() {
    // Same lazy, double-checked creation for the favorite GIF DAO.
    if (_favoriteGifDao != null) {
      return _favoriteGifDao;
    } else {
      synchronized(this) {
        // The instance is built with this database, so all its queries go through the helper
        // created above.
        if(_favoriteGifDao == null) {
          _favoriteGifDao = new FavoriteGifDao_Impl(this);
        }
        return _favoriteGifDao;
      }
    }
  }

  @Override
  GroupMsgStatusDao getGroupMsgStatusDao() {
    // Same pattern for the group message status DAO.
    if (_groupMsgStatusDao != null) {
      return _groupMsgStatusDao;
    } else {
      synchronized(this) {
        // Second null check under the lock, as in the other getters.
        if(_groupMsgStatusDao == null) {
          _groupMsgStatusDao = new GroupMsgStatusDao_Impl(this);
        }
        return _groupMsgStatusDao;
      }
    }
  }

  @Override
  MstpMsgTempDao getMstpMsgTempDao() {
    // Same lazy, double-checked creation, here for MstpMsgTempDao.
    if (_mstpMsgTempDao != null) {
      return _mstpMsgTempDao;
    } else {
      synchronized(this) {
        // Built once with this database, like the others.
        if(_mstpMsgTempDao == null) {
          _mstpMsgTempDao = new MstpMsgTempDao_Impl(this);
        }
        return _mstpMsgTempDao;
      }
    }
  }

  @Override
  MelmetecNotifyDao getMelmetecNotifyDao() {
    // Same pattern for the notification DAO.
    if (_melmetecNotifyDao != null) {
      return _melmetecNotifyDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock before building MelmetecNotifyDao_Impl.
        if(_melmetecNotifyDao == null) {
          _melmetecNotifyDao = new MelmetecNotifyDao_Impl(this);
        }
        return _melmetecNotifyDao;
      }
    }
  }

  @Override
  UnDecodeMsgDao getUnDecodeMsgDao() {
    // Last of the seven getters; same double-checked creation for the undecoded message DAO.
    if (_unDecodeMsgDao != null) {
      return _unDecodeMsgDao;
    } else {
      synchronized(this) {
        // Only the first thread to get the lock while the field is null builds the instance; later
        // callers reuse it.
        if(_unDecodeMsgDao == null) {
          _unDecodeMsgDao = new UnDecodeMsgDao_Impl(this);
        }
        return _unDecodeMsgDao;
      }
    }
  }
}

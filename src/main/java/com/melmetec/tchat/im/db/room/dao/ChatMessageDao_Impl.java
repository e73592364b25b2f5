/*
 * Stores and fetches rows of table_messages, turning cursor rows into ChatMessageEntity objects
 * and entities into bound INSERT parameters. Reads go through query, which binds the arguments
 * with bindArgs. On top of query, queryList adds the shared SELECT text and turns each row into an
 * entity with readEntity, while queryFirst and queryInt reduce the result to one entity or one
 * number; each closes its cursor before returning. Updates and deletes go through execute, and
 * inserts go through insertEntity, which bindEntity fills column by column. The database handle
 * given to the constructor is the only state, so nothing is cached and each call sees the table as
 * it stands.
 */
package com.melmetec.tchat.im.db.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.im.db.room.entity.ChatMessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation for table_messages; every call runs synchronously on the caller's
 * thread, and every write runs in its own transaction.
 * <p>
 * Conventions of the table: isSend is 1 for a message this client sent and 0 for a received one;
 * a received message has msgStatus 0 while unread and 1 once read; msgCategory is the kind of
 * conversation (0 single chat, 1 group); conversationId is the chat the message is shown in (the
 * group id, or the other party's id in a single chat). Every value is bound as a parameter.
 */
public final class ChatMessageDao_Impl implements ChatMessageDao {
    /**
     * Every where fragment is appended after this text, so a fragment must begin with a condition;
     * getAllChatMessage passes 1 = 1 to select all rows while still ending the text with an ORDER
     * BY.
     */
    private static final String SELECT = "SELECT * FROM table_messages WHERE ";

    /**
     * Room database that supplies the queries, compiled statements and transactions used by every
     * method; it is set once in the constructor and never replaced.
     */
    private final RoomDatabase __db;

    public ChatMessageDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    /**
     * Maps a Java null to SQL NULL, since the Android statement's bindString rejects a null value;
     * non-null text is bound as is.
     */
    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    /**
     * Fills the 39 parameters of insertEntity's INSERT. Index n must match the nth column named
     * there, so adding or moving a column means changing both lists together. Index 1 is rowId,
     * which the INSERT wraps in nullif so that 0 lets SQLite choose the id.
     */
    private void bindEntity(SupportSQLiteStatement stmt, ChatMessageEntity entity) {
        stmt.bindLong(1, entity.getRowId());
        bindString(stmt, 2, entity.getMsgId());
        bindString(stmt, 3, entity.getMsgTime());
        stmt.bindLong(4, entity.getMsgStatus());
        stmt.bindLong(5, entity.getMsgType());
        bindString(stmt, 6, entity.getMsgContent());
        bindString(stmt, 7, entity.getMsgEncryptContent());
        bindString(stmt, 8, entity.getSenderId());
        bindString(stmt, 9, entity.getReceiverId());
        bindString(stmt, 10, entity.getSenderName());
        bindString(stmt, 11, entity.getReceiverName());
        stmt.bindLong(12, entity.getMsgCategory());
        stmt.bindLong(13, entity.getEncryptMethod());
        bindString(stmt, 14, entity.getCompanyId());
        bindString(stmt, 15, entity.getCompanyName());
        bindString(stmt, 16, entity.getValidReceivers());
        stmt.bindLong(17, entity.getIsFired());
        stmt.bindLong(18, entity.getFireReadTime());
        stmt.bindLong(19, entity.getIsForwardMsg());
        bindString(stmt, 20, entity.getAuthorId());
        bindString(stmt, 21, entity.getAuthorName());
        bindString(stmt, 22, entity.getForwardTime());
        stmt.bindLong(23, entity.getIsReply());
        stmt.bindLong(24, entity.getIsReplyed());
        bindString(stmt, 25, entity.getReaders());
        stmt.bindLong(26, entity.getIsAudioPlayed());
        stmt.bindLong(27, entity.getIsSend());
        bindString(stmt, 28, entity.getFileUrl());
        stmt.bindLong(29, entity.getIsImgDel());
        stmt.bindLong(30, entity.getIsFiredAck());
        stmt.bindLong(31, entity.getMessageAtType());
        bindString(stmt, 32, entity.getChatContentData());
        stmt.bindLong(33, entity.getChatMessageType());
        bindString(stmt, 34, entity.getExt0());
        bindString(stmt, 35, entity.getExt1());
        bindString(stmt, 36, entity.getExt2());
        bindString(stmt, 37, entity.getConversationId());
        stmt.bindLong(38, entity.getAppUaid());
        bindString(stmt, 39, entity.getExtAttrs());
    }

    /**
     * Builds an entity from the current cursor row by column name, so the column order of the
     * SELECT does not matter, but every named column must be present: getColumnIndexOrThrow throws
     * IllegalArgumentException for a missing one, which is why the reads use SELECT *. On an
     * Android cursor a NULL integer column reads as 0 and a NULL text column as null.
     */
    private static ChatMessageEntity readEntity(Cursor cursor) {
        ChatMessageEntity entity = new ChatMessageEntity();
        entity.setRowId(cursor.getLong(cursor.getColumnIndexOrThrow("rowId")));
        entity.setMsgId(cursor.getString(cursor.getColumnIndexOrThrow("msgId")));
        entity.setMsgTime(cursor.getString(cursor.getColumnIndexOrThrow("msgTime")));
        entity.setMsgStatus(cursor.getInt(cursor.getColumnIndexOrThrow("msgStatus")));
        entity.setMsgType(cursor.getInt(cursor.getColumnIndexOrThrow("msgType")));
        entity.setMsgContent(cursor.getString(cursor.getColumnIndexOrThrow("msgContent")));
        entity.setMsgEncryptContent(cursor.getString(cursor.getColumnIndexOrThrow("msgEncryptContent")));
        entity.setSenderId(cursor.getString(cursor.getColumnIndexOrThrow("senderId")));
        entity.setReceiverId(cursor.getString(cursor.getColumnIndexOrThrow("receiverId")));
        entity.setSenderName(cursor.getString(cursor.getColumnIndexOrThrow("senderName")));
        entity.setReceiverName(cursor.getString(cursor.getColumnIndexOrThrow("receiverName")));
        entity.setMsgCategory(cursor.getInt(cursor.getColumnIndexOrThrow("msgCategory")));
        entity.setEncryptMethod(cursor.getInt(cursor.getColumnIndexOrThrow("encryptMethod")));
        entity.setCompanyId(cursor.getString(cursor.getColumnIndexOrThrow("companyId")));
        entity.setCompanyName(cursor.getString(cursor.getColumnIndexOrThrow("companyName")));
        entity.setValidReceivers(cursor.getString(cursor.getColumnIndexOrThrow("validReceivers")));
        entity.setIsFired(cursor.getInt(cursor.getColumnIndexOrThrow("is_fired")));
        entity.setFireReadTime(cursor.getInt(cursor.getColumnIndexOrThrow("fire_read_time")));
        entity.setIsForwardMsg(cursor.getInt(cursor.getColumnIndexOrThrow("is_forward_msg")));
        entity.setAuthorId(cursor.getString(cursor.getColumnIndexOrThrow("author_id")));
        entity.setAuthorName(cursor.getString(cursor.getColumnIndexOrThrow("author_name")));
        entity.setForwardTime(cursor.getString(cursor.getColumnIndexOrThrow("forward_time")));
        entity.setIsReply(cursor.getInt(cursor.getColumnIndexOrThrow("isReply")));
        entity.setIsReplyed(cursor.getInt(cursor.getColumnIndexOrThrow("isReplyed")));
        entity.setReaders(cursor.getString(cursor.getColumnIndexOrThrow("readers")));
        entity.setIsAudioPlayed(cursor.getInt(cursor.getColumnIndexOrThrow("is_audio_played")));
        entity.setIsSend(cursor.getInt(cursor.getColumnIndexOrThrow("isSend")));
        entity.setFileUrl(cursor.getString(cursor.getColumnIndexOrThrow("fileUrl")));
        entity.setIsImgDel(cursor.getInt(cursor.getColumnIndexOrThrow("isImgDel")));
        entity.setIsFiredAck(cursor.getInt(cursor.getColumnIndexOrThrow("isFiredAck")));
        entity.setMessageAtType(cursor.getInt(cursor.getColumnIndexOrThrow("messageAtType")));
        entity.setChatContentData(cursor.getString(cursor.getColumnIndexOrThrow("chatContentData")));
        entity.setChatMessageType(cursor.getInt(cursor.getColumnIndexOrThrow("chatMessageType")));
        entity.setExt0(cursor.getString(cursor.getColumnIndexOrThrow("ext0")));
        entity.setExt1(cursor.getString(cursor.getColumnIndexOrThrow("ext1")));
        entity.setExt2(cursor.getString(cursor.getColumnIndexOrThrow("ext2")));
        entity.setConversationId(cursor.getString(cursor.getColumnIndexOrThrow("conversationId")));
        entity.setAppUaid(cursor.getLong(cursor.getColumnIndexOrThrow("appUaid")));
        entity.setExtAttrs(cursor.getString(cursor.getColumnIndexOrThrow("extAttrs")));
        return entity;
    }

    /**
     * Binds args in order: null as NULL, String as text, Number and Boolean as integers.
     */
    private static void bindArgs(androidx.sqlite.db.SupportSQLiteProgram program, Object[] args) {
        // SQLite parameter positions start at 1, hence i + 1, so args[0] fills the first ?.
        // Anything that is not null, a String or a Boolean is cast to Number: another type throws
        // ClassCastException, and a fractional number loses its fraction through longValue.
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                program.bindNull(i + 1);
            } else if (arg instanceof String) {
                program.bindString(i + 1, (String) arg);
            } else if (arg instanceof Boolean) {
                program.bindLong(i + 1, ((Boolean) arg) ? 1 : 0);
            } else {
                program.bindLong(i + 1, ((Number) arg).longValue());
            }
        }
    }

    /**
     * Binds args to a pooled Room query sized by their count; that count must equal the ? marks in
     * sql, for example two values for msgId = ? AND isSend = ?.
     */
    private Cursor query(String sql, Object... args) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
        bindArgs(statement, args);
        // Not released back to the pool: the cursor may still read through the statement.
        return __db.query(statement);
    }

    /**
     * Runs SELECT * with the given condition and returns a new list, empty and never null when
     * nothing matches; the cursor is closed in finally even when readEntity throws.
     */
    private List<ChatMessageEntity> queryList(String where, Object... args) {
        final Cursor cursor = query(SELECT + where, args);
        try {
            // getCount sizes the list up front, which on an Android cursor makes the query run far
            // enough to count its rows.
            final List<ChatMessageEntity> result = new ArrayList<ChatMessageEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(readEntity(cursor));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    /**
     * LIMIT 1 is appended after the caller's condition and any ORDER BY, so where must not carry
     * its own LIMIT; null comes back when no row matches.
     */
    private ChatMessageEntity queryFirst(String where, Object... args) {
        List<ChatMessageEntity> list = queryList(where + " LIMIT 1", args);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The first column of the first row as an int, 0 when there is no row.
     */
    private int queryInt(String sql, Object... args) {
        final Cursor cursor = query(sql, args);
        try {
            // Used for COUNT and single-value selects; a NULL in the first column also reads as 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Runs an UPDATE or DELETE in a transaction and returns the number of rows it changed.
     */
    private int execute(String sql, Object... args) {
        // Room throws here when called on the main thread unless the database was built to allow
        // main-thread queries.
        __db.assertNotMainThread();
        final SupportSQLiteStatement stmt = __db.compileStatement(sql);
        __db.beginTransaction();
        try {
            // Binding happens inside the transaction, so a failing bind still reaches
            // endTransaction without a commit.
            bindArgs(stmt, args);
            // executeUpdateDelete gives the number of rows the UPDATE or DELETE changed, 0 when
            // none matched.
            final int result = stmt.executeUpdateDelete();
            // Reached only when the statement ran; an exception skips it, so endTransaction rolls
            // the change back.
            __db.setTransactionSuccessful();
            return result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * "?,?,?" for count placeholders, for an IN list.
     */
    private static String placeholders(int count) {
        // placeholders(3) gives ?,?,? and placeholders(0) gives an empty string; callers return
        // early on empty lists before using it. The list together with the leading values must
        // stay within SQLite's limit on bound parameters.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    /**
     * Puts the fixed leading arguments before the list items so they line up with the SQL: head
     * {companyId, tip2} and tail [m1, m2] give {companyId, tip2, m1, m2}, matching companyId = ?,
     * conversationId = ? and then the two IN slots.
     */
    private static Object[] concat(Object[] head, List<?> tail) {
        Object[] all = new Object[head.length + tail.size()];
        System.arraycopy(head, 0, all, 0, head.length);
        for (int i = 0; i < tail.size(); i++) {
            all[head.length + i] = tail.get(i);
        }
        return all;
    }

    /**
     * Compiles and runs the INSERT without its own transaction, since both callers open one around
     * it. OR REPLACE makes an entity whose rowId already exists overwrite that row instead of
     * failing. The result is the row id SQLite stored, or -1 if nothing was inserted.
     */
    private long insertEntity(ChatMessageEntity entity) {
        // nullif(?, 0) turns a rowId of 0 into NULL, so an entity still at the default 0 gets the
        // next rowid from SQLite, while any other value is stored as given.
        final SupportSQLiteStatement stmt = __db.compileStatement("INSERT OR REPLACE INTO `table_messages`(`rowId`,`msgId`,`msgTime`,`msgStatus`,`msgType`,`msgContent`,`msgEncryptContent`,`senderId`,`receiverId`,`senderName`,`receiverName`,`msgCategory`,`encryptMethod`,`companyId`,`companyName`,`validReceivers`,`is_fired`,`fire_read_time`,`is_forward_msg`,`author_id`,`author_name`,`forward_time`,`isReply`,`isReplyed`,`readers`,`is_audio_played`,`isSend`,`fileUrl`,`isImgDel`,`isFiredAck`,`messageAtType`,`chatContentData`,`chatMessageType`,`ext0`,`ext1`,`ext2`,`conversationId`,`appUaid`,`extAttrs`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        bindEntity(stmt, entity);
        return stmt.executeInsert();
    }

    @Override
    public long insertChatMessage(ChatMessageEntity entity) {
        // Wraps the single insert so it commits as one unit, and returns insertEntity's row id
        // once the transaction is marked successful.
        __db.beginTransaction();
        try {
            long result = insertEntity(entity);
            __db.setTransactionSuccessful();
            return result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void migrateChatMessage(List<ChatMessageEntity> list) {
        // All entities go in under one transaction: either every row is written or, if any insert
        // throws, none is. An empty list commits nothing.
        __db.beginTransaction();
        try {
            for (ChatMessageEntity entity : list) {
                insertEntity(entity);
            }
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Robot (applet) rows that never got a message id are left-overs of interrupted syncs.
     */
    @Override
    public void cleanRobotDirtyData(String companyId) {
        // Both NULL and empty msgId are tested because either can be stored, and appUaid <> 0
        // keeps rows with appUaid 0 out of the delete.
        execute("DELETE FROM table_messages WHERE companyId = ? AND appUaid <> 0 AND (msgId IS NULL OR msgId = '')", companyId);
    }

    @Override
    public int removeRobotMsg(List<String> msgIdList, String companyId, String tip2) {
        // An absent or empty id list deletes nothing and returns 0 without touching the database.
        if (msgIdList == null || msgIdList.isEmpty()) {
            return 0;
        }
        // tip2 is matched against conversationId and comes second in concat to line up with its ?.
        return execute("DELETE FROM table_messages WHERE companyId = ? AND conversationId = ? AND msgId IN ("
                + placeholders(msgIdList.size()) + ")", concat(new Object[]{companyId, tip2}, msgIdList));
    }

    @Override
    public int updateChatMessageStatus(int msgStatus, String msgId) {
        // Changes every row with this msgId in either direction; the overload taking isSend
        // narrows the update to one direction.
        return execute("UPDATE table_messages SET msgStatus = ? WHERE msgId = ?", msgStatus, msgId);
    }

    /**
     * Keeps one row per msgId and direction, the latest written.
     */
    @Override
    public void replaceMessages() {
        // Rows sharing msgId and isSend form a group, and only the row with the highest rowId
        // survives. With rowIds 5 and 9 both holding msgId m and isSend 0, row 5 is deleted, while
        // a sent and a received copy of m both stay. Rows with a NULL msgId are kept, since both
        // the delete and the subquery skip them.
        execute("DELETE FROM table_messages WHERE msgId IS NOT NULL AND rowId NOT IN "
                + "(SELECT MAX(rowId) FROM table_messages WHERE msgId IS NOT NULL GROUP BY msgId, isSend)");
    }

    @Override
    public List<ChatMessageEntity> getListChatMessageByMsgId(String msgId) {
        // Returns all copies of the id, oldest written first; queryChatMessageByMsgID takes only
        // the newest.
        return queryList("msgId = ? ORDER BY rowId", msgId);
    }

    @Override
    public ChatMessageEntity queryChatMessageByMsgID(String msgId) {
        // ORDER BY rowId DESC with LIMIT 1 picks the most recently written row when several share
        // the id.
        return queryFirst("msgId = ? ORDER BY rowId DESC", msgId);
    }

    @Override
    public boolean isDataExist(String msgId, int isSend) {
        // Counts instead of fetching rows, so the check reads no entity columns.
        return queryInt("SELECT COUNT(*) FROM table_messages WHERE msgId = ? AND isSend = ?", msgId, isSend) > 0;
    }

    @Override
    public int changeFiredAckStatus(int isFiredAck, String companyId, int msgCategory) {
        // Only rows with is_fired = 1 are touched. This overload covers both directions, while the
        // one taking isSend narrows it to one.
        return execute("UPDATE table_messages SET isFiredAck = ? WHERE companyId = ? AND msgCategory = ? AND is_fired = 1",
                isFiredAck, companyId, msgCategory);
    }

    @Override
    public int updateChatmessageFilePath(long rowId, String filePath) {
        // The file path is written into msgContent, replacing its earlier value, for the row with
        // this rowId.
        return execute("UPDATE table_messages SET msgContent = ? WHERE rowId = ?", filePath, rowId);
    }

    @Override
    public String getCompanyIdByMsgId(String msgId) {
        final Cursor cursor = query("SELECT companyId FROM table_messages WHERE msgId = ? LIMIT 1", msgId);
        try {
            // Returns null both when no row has the id and when the first match has a NULL
            // companyId. With no ORDER BY, SQLite decides which matching row comes first.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Sets isReplyed to readedStatus on the listed messages that still have replyStatus.
     */
    @Override
    public void changeReadedReplyStatusForSendMsgs(int readedStatus, int msgCategory, int isSend, int replyStatus, List<String> msgIds) {
        // Returns before building any SQL when there is nothing to update.
        if (msgIds == null || msgIds.isEmpty()) {
            return;
        }
        // Argument order is readedStatus for SET, then msgCategory, isSend and replyStatus for the
        // WHERE, then the ids for the IN list.
        execute("UPDATE table_messages SET isReplyed = ? WHERE msgCategory = ? AND isSend = ? AND isReplyed = ? AND msgId IN ("
                + placeholders(msgIds.size()) + ")", concat(new Object[]{readedStatus, msgCategory, isSend, replyStatus}, msgIds));
    }

    @Override
    public int updateChatMessageBurnReading(int burnReading, int isSend, String msgId) {
        // Sets is_fired only on the copy in the given direction; the overload without isSend sets
        // it on every copy.
        return execute("UPDATE table_messages SET is_fired = ? WHERE isSend = ? AND msgId = ?", burnReading, isSend, msgId);
    }

    @Override
    public List<ChatMessageEntity> calAllMeetingUnreadMsgNumber(String companyId, String gId) {
        // Returns the matching rows rather than a number, so the count is the list size. NOT IN
        // (0, 1) selects categories other than single and group chat.
        return queryList("companyId = ? AND conversationId = ? AND isSend = 0 AND msgStatus = 0 AND msgCategory NOT IN (0, 1)", companyId, gId);
    }

    @Override
    public List<ChatMessageEntity> calAllMeetingUnreadMsgNumberGroup(String companyId, String gId) {
        // Same rows as calAllMeetingUnreadMsgNumber, minus those whose chatMessageType is 0.
        return queryList("companyId = ? AND conversationId = ? AND isSend = 0 AND msgStatus = 0 AND msgCategory NOT IN (0, 1) AND chatMessageType <> 0", companyId, gId);
    }

    @Override
    public List<ChatMessageEntity> calAllUnreadMsgNumberGroup(String companyId, String gId) {
        // Unread received group messages of one conversation; the count is the list size.
        return queryList("companyId = ? AND conversationId = ? AND isSend = 0 AND msgStatus = 0 AND msgCategory = 1", companyId, gId);
    }

    @Override
    public List<ChatMessageEntity> calAllUnreadMsgNumber(String companyId, String gId) {
        // Unread received single-chat messages of one conversation; the count is the list size.
        return queryList("companyId = ? AND conversationId = ? AND isSend = 0 AND msgStatus = 0 AND msgCategory = 0", companyId, gId);
    }

    @Override
    public int delMessageByIds(long rowId, int isSend, int msgCategory) {
        // isSend and msgCategory must also match, so a row of another direction or kind is left
        // alone even when its rowId matches.
        return execute("DELETE FROM table_messages WHERE rowId = ? AND isSend = ? AND msgCategory = ?", rowId, isSend, msgCategory);
    }

    @Override
    public void delMessageByRowIds(List<Long> rowIds) {
        if (rowIds == null || rowIds.isEmpty()) {
            return;
        }
        // toArray yields Long values, which bindArgs binds through longValue.
        execute("DELETE FROM table_messages WHERE rowId IN (" + placeholders(rowIds.size()) + ")", rowIds.toArray());
    }

    @Override
    public int delMessageByIds(String msgId, int isSend, int msgCategory) {
        // Deletes every copy with this msgId in the given direction and category, and returns how
        // many went.
        return execute("DELETE FROM table_messages WHERE msgId = ? AND isSend = ? AND msgCategory = ?", msgId, isSend, msgCategory);
    }

    @Override
    public int updateSendChatMessageMsgId(String oldMsgId, int isSend, String newMsgId, String companyId) {
        // newMsgId comes first because the SET placeholder precedes those of the WHERE.
        return execute("UPDATE table_messages SET msgId = ? WHERE msgId = ? AND isSend = ? AND companyId = ?", newMsgId, oldMsgId, isSend, companyId);
    }

    /**
     * Messages older than rowId, newest first; an rowId of 0 or less pages from the newest.
     */
    @Override
    public List<ChatMessageEntity> getMsgRecordsByConversIdAndRowId(String companyId, long rowId, String sessionId, int msgCategory, int limit, int offset) {
        // rowId is bound twice: once for the ? <= 0 test that turns the bound off, once for rowId
        // < ?. With rowId 120, limit 20 and offset 0 the result is the 20 highest rowIds below
        // 120; with rowId 0 it is the 20 newest of the conversation.
        return queryList("companyId = ? AND conversationId = ? AND msgCategory = ? AND (? <= 0 OR rowId < ?) ORDER BY rowId DESC LIMIT ? OFFSET ?",
                companyId, sessionId, msgCategory, rowId, rowId, limit, offset);
    }

    /**
     * Messages newer than rowId, oldest first.
     */
    @Override
    public List<ChatMessageEntity> getMsgRecordsByConversIdAndRowId2(String companyId, long rowId, String sessionId, int msgCategory, int limit, int offset) {
        // The test is strictly greater, so the anchor row is left out: with rowId 120 and limit 20
        // this gives the 20 lowest rowIds above 120.
        return queryList("companyId = ? AND conversationId = ? AND msgCategory = ? AND rowId > ? ORDER BY rowId ASC LIMIT ? OFFSET ?",
                companyId, sessionId, msgCategory, rowId, limit, offset);
    }

    /**
     * Messages from rowId on, oldest first, rowId included.
     */
    @Override
    public List<ChatMessageEntity> getMsgRecordsByConversIdAndRowId3(String companyId, long rowId, String sessionId, int msgCategory, int limit, int offset) {
        // Unlike getMsgRecordsByConversIdAndRowId2, the anchor row itself is included.
        return queryList("companyId = ? AND conversationId = ? AND msgCategory = ? AND rowId >= ? ORDER BY rowId ASC LIMIT ? OFFSET ?",
                companyId, sessionId, msgCategory, rowId, limit, offset);
    }

    @Override
    public List<ChatMessageEntity> getMsgRecordsByConversIdAndRowIdForSearch(String companyId, long rowId, String sessionId, String contentText, int msgCategory, int limit, int offset) {
        // There is no ESCAPE clause here, so % and _ in contentText act as LIKE wildcards; the
        // anchor rowId is included, as in getMsgRecordsByConversIdAndRowId3.
        return queryList("companyId = ? AND conversationId = ? AND msgCategory = ? AND rowId >= ? AND msgContent LIKE '%' || ? || '%' ORDER BY rowId ASC LIMIT ? OFFSET ?",
                companyId, sessionId, msgCategory, rowId, contentText, limit, offset);
    }

    @Override
    public List<ChatMessageEntity> getMsgRecordsByRowId(String companyId, long rowId, String sessionId, int limit, int offset) {
        // Same paging as getMsgRecordsByConversIdAndRowId but without the msgCategory filter, so
        // every kind of message in the conversation is included.
        return queryList("companyId = ? AND conversationId = ? AND (? <= 0 OR rowId < ?) ORDER BY rowId DESC LIMIT ? OFFSET ?",
                companyId, sessionId, rowId, rowId, limit, offset);
    }

    @Override
    public List<ChatMessageEntity> getMsgRecordsByRowId2(String companyId, long rowId, String sessionId, int limit, int offset) {
        // Like getMsgRecordsByConversIdAndRowId2 without the msgCategory filter.
        return queryList("companyId = ? AND conversationId = ? AND rowId > ? ORDER BY rowId ASC LIMIT ? OFFSET ?",
                companyId, sessionId, rowId, limit, offset);
    }

    @Override
    public List<ChatMessageEntity> getMsgRecordsByRowId3(String companyId, long rowId, String sessionId, int limit, int offset) {
        // Like getMsgRecordsByConversIdAndRowId3 without the msgCategory filter.
        return queryList("companyId = ? AND conversationId = ? AND rowId >= ? ORDER BY rowId ASC LIMIT ? OFFSET ?",
                companyId, sessionId, rowId, limit, offset);
    }

    @Override
    public ChatMessageEntity getRecvChatMessageByMsgId(String msgId) {
        // Takes only a received copy; with no ORDER BY, SQLite decides which one comes back when
        // several exist.
        return queryFirst("msgId = ? AND isSend = 0", msgId);
    }

    @Override
    public ChatMessageEntity getChatMessageByMsgId(String msgId) {
        // isSend DESC puts a sent copy (1) before a received one (0), so the sent copy wins when
        // both exist.
        return queryFirst("msgId = ? ORDER BY isSend DESC", msgId);
    }

    @Override
    public ChatMessageEntity queryChatMessage(String msgId, int isSend) {
        // Returns null when no row in that direction has the id.
        return queryFirst("msgId = ? AND isSend = ?", msgId, isSend);
    }

    @Override
    public int updateRecviverChatMessageStatus(int msgStatus, int isSend, String msgId, int msgCategory) {
        // msgCategory must match as well, unlike in updateChatMessageStatus.
        return execute("UPDATE table_messages SET msgStatus = ? WHERE isSend = ? AND msgId = ? AND msgCategory = ?", msgStatus, isSend, msgId, msgCategory);
    }

    /**
     * A page of the conversation, oldest first within the page (querySessionDetail gives newest
     * first).
     */
    @Override
    public List<ChatMessageEntity> querySessionDetail2(String companyId, String sessionID, int msgCategory, int limit, int offset) {
        // The subquery picks the page by rowId, newest first, and the outer ORDER BY turns it
        // round. With rowIds 1 to 100, limit 20 and offset 0 the result is rows 81 to 100 in
        // ascending order.
        return queryList("rowId IN (SELECT rowId FROM table_messages WHERE companyId = ? AND conversationId = ? AND msgCategory = ? ORDER BY rowId DESC LIMIT ? OFFSET ?) ORDER BY rowId ASC",
                companyId, sessionID, msgCategory, limit, offset);
    }

    /**
     * Like querySessionDetail2 without the company filter.
     */
    @Override
    public List<ChatMessageEntity> querySessionDetail3(String companyId, String sessionID, int msgCategory, int limit, int offset) {
        // Only four values are bound, matching the four ? marks; the companyId argument never
        // reaches the query.
        return queryList("rowId IN (SELECT rowId FROM table_messages WHERE conversationId = ? AND msgCategory = ? ORDER BY rowId DESC LIMIT ? OFFSET ?) ORDER BY rowId ASC",
                sessionID, msgCategory, limit, offset);
    }

    @Override
    public int updateChatMessageRecodingState(int recodingState, String msgId) {
        // recodingState is written to is_audio_played on every copy of the message.
        return execute("UPDATE table_messages SET is_audio_played = ? WHERE msgId = ?", recodingState, msgId);
    }

    /**
     * The red packet state is kept in ext0.
     */
    @Override
    public int updateChatMessageRedState(String redState, String msgId) {
        // Overwrites ext0 on every copy of msgId, whatever it held before.
        return execute("UPDATE table_messages SET ext0 = ? WHERE msgId = ?", redState, msgId);
    }

    @Override
    public ChatMessageEntity queryChatMessage(String msgId, String companyId) {
        // Company-scoped lookup; with no ORDER BY, SQLite decides which row comes back when
        // several match.
        return queryFirst("msgId = ? AND companyId = ?", msgId, companyId);
    }

    @Override
    public int updateFireTime(int fireTime, long rowid) {
        // fireTime goes into fire_read_time of the row with this rowid.
        return execute("UPDATE table_messages SET fire_read_time = ? WHERE rowId = ?", fireTime, rowid);
    }

    @Override
    public int changeReadedReplyStatusForSendMsg(int readedStatus, int msgCategory, String companyId, int replyStatus, int isSend) {
        // Bulk form: every message of the company, category and direction still at replyStatus
        // moves to readedStatus. changeReadedReplyStatusForSendMsgs limits this to listed ids.
        return execute("UPDATE table_messages SET isReplyed = ? WHERE msgCategory = ? AND companyId = ? AND isReplyed = ? AND isSend = ?",
                readedStatus, msgCategory, companyId, replyStatus, isSend);
    }

    @Override
    public int changeReadedReplyStatusForReceiveMsg(int msgCategory, String msgId, int isSend) {
        // isReplyed is set to the fixed value 1 rather than to a parameter.
        return execute("UPDATE table_messages SET isReplyed = 1 WHERE msgCategory = ? AND msgId = ? AND isSend = ?", msgCategory, msgId, isSend);
    }

    @Override
    public List<ChatMessageEntity> getChatMessageByCompanyId(String companyId, String gId) {
        // Filters on conversationId as well as companyId, and returns the whole conversation in
        // write order with no paging.
        return queryList("companyId = ? AND conversationId = ? ORDER BY rowId", companyId, gId);
    }

    @Override
    public List<ChatMessageEntity> getUnreadMessageByConversationId(String companyId, String gId, int msgCategory) {
        // Unread received messages of one conversation and category, oldest written first.
        return queryList("companyId = ? AND conversationId = ? AND msgCategory = ? AND isSend = 0 AND msgStatus = 0 ORDER BY rowId", companyId, gId, msgCategory);
    }

    /**
     * A page of the conversation, newest first.
     */
    @Override
    public List<ChatMessageEntity> querySessionDetail(String companyId, String sessionID, int msgCategory, int limit, int offset) {
        // limit and offset count rows from the newest: offset 20 with limit 20 gives the 21st to
        // 40th newest.
        return queryList("companyId = ? AND conversationId = ? AND msgCategory = ? ORDER BY rowId DESC LIMIT ? OFFSET ?",
                companyId, sessionID, msgCategory, limit, offset);
    }

    @Override
    public void clearSessionListAndMsgList(String companyId) {
        // The outer transaction makes both deletes one unit. Each execute opens a nested
        // transaction; if the second one throws, the outer transaction ends without success and
        // the message delete is rolled back too.
        __db.beginTransaction();
        try {
            execute("DELETE FROM table_messages WHERE companyId = ?", companyId);
            // The company's rows in table_conversations are cleared in the same transaction.
            execute("DELETE FROM table_conversations WHERE companyId = ?", companyId);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ChatMessageEntity> getAllChatMessage() {
        // Every row, oldest written first, with no limit.
        return queryList("1 = 1 ORDER BY rowId");
    }

    @Override
    public int getAllMessagaNum() {
        return queryInt("SELECT COUNT(*) FROM table_messages");
    }

    @Override
    public int getMaxRowid() {
        // IFNULL makes an empty table give 0 instead of NULL.
        return queryInt("SELECT IFNULL(MAX(rowId), 0) FROM table_messages");
    }

    @Override
    public List<ChatMessageEntity> getChatMessageEntity(String companyId, int msgCategory) {
        // Every message of a company and category, across all conversations, in write order.
        return queryList("companyId = ? AND msgCategory = ? ORDER BY rowId", companyId, msgCategory);
    }

    @Override
    public int clearSingleChatMessage(int msgCategory, String companyId, String sessionId) {
        return execute("DELETE FROM table_messages WHERE msgCategory = ? AND companyId = ? AND conversationId = ?", msgCategory, companyId, sessionId);
    }

    /**
     * Like clearSingleChatMessage, for rows written before conversationId was stored: a single
     * chat is then the messages to or from sessionId.
     */
    @Override
    public int clearSingleChatMessage2(int msgCategory, String companyId, String sessionId) {
        // sessionId is bound twice, once for each direction's branch.
        return execute("DELETE FROM table_messages WHERE msgCategory = ? AND companyId = ? AND ((isSend = 1 AND receiverId = ?) OR (isSend = 0 AND senderId = ?))",
                msgCategory, companyId, sessionId, sessionId);
    }

    @Override
    public int clearSingleGroupChatMessage(int msgCategory, String groupId) {
        // There is no company filter, so this category's messages of the group go in every
        // company.
        return execute("DELETE FROM table_messages WHERE msgCategory = ? AND conversationId = ?", msgCategory, groupId);
    }

    /**
     * isRead 1 marks the conversation's received messages read, 0 marks them unread.
     */
    @Override
    public int setRedPointStatus(int isRead, String sessionId, int msgCategory) {
        // Only received rows change; sent messages keep their msgStatus.
        return execute("UPDATE table_messages SET msgStatus = ? WHERE conversationId = ? AND msgCategory = ? AND isSend = 0",
                isRead, sessionId, msgCategory);
    }

    @Override
    public int updateChatMessageStatus(int msgStatus, String msgId, int isSend) {
        return execute("UPDATE table_messages SET msgStatus = ? WHERE msgId = ? AND isSend = ?", msgStatus, msgId, isSend);
    }

    /**
     * -1 when no message has the id.
     */
    @Override
    public int queryMsgStatus(String msgId) {
        final Cursor cursor = query("SELECT msgStatus FROM table_messages WHERE msgId = ? LIMIT 1", msgId);
        try {
            // The -1 lets callers tell a missing message from status 0; with no ORDER BY, SQLite
            // decides which of several copies is read.
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Messages that could not be decrypted are stored with status -1 or -2.
     */
    @Override
    public int deleteDecryptFailMsg(int msgCategory, int isSend) {
        // The delete covers every company and conversation for this category and direction.
        return execute("DELETE FROM table_messages WHERE msgCategory = ? AND isSend = ? AND msgStatus IN (-1, -2)", msgCategory, isSend);
    }

    @Override
    public int queryRowIdByMsgId(String msgId) {
        // Goes through queryInt, so 0 comes back when no row has the id.
        return queryInt("SELECT rowId FROM table_messages WHERE msgId = ? LIMIT 1", msgId);
    }

    @Override
    public List<ChatMessageEntity> querySessionDetailUnRead(String companyId, String sessionId, int msgCategory, int limit) {
        // Newest unread first, capped at limit, with no offset.
        return queryList("companyId = ? AND conversationId = ? AND msgCategory = ? AND isSend = 0 AND msgStatus = 0 ORDER BY rowId DESC LIMIT ?",
                companyId, sessionId, msgCategory, limit);
    }

    @Override
    public List<ChatMessageEntity> querySessionDetailUnRead(String companyId, String sessionId, int msgCategory, int limit, String senderId) {
        // Same as the overload above, restricted to one senderId; the bind order follows the ?
        // marks, so senderId precedes limit.
        return queryList("companyId = ? AND conversationId = ? AND msgCategory = ? AND isSend = 0 AND msgStatus = 0 AND senderId = ? ORDER BY rowId DESC LIMIT ?",
                companyId, sessionId, msgCategory, senderId, limit);
    }

    @Override
    public List<ChatMessageEntity> querySessionDetailUnRead2(String companyId, String sessionId, int msgCategory, int limit) {
        // Oldest unread first, so a limit of 10 takes the first 10 unread messages.
        return queryList("companyId = ? AND conversationId = ? AND msgCategory = ? AND isSend = 0 AND msgStatus = 0 ORDER BY rowId ASC LIMIT ?",
                companyId, sessionId, msgCategory, limit);
    }

    /**
     * Unread received messages of a group that were not sent by tojid (the current user).
     */
    @Override
    public List<ChatMessageEntity> getGroupUnReadCount(String companyId, String groupId, int isSend, int msgCategory, String tojid) {
        // senderId IS NULL is tested on its own because NULL <> ? is not true in SQL, and such
        // rows would otherwise drop out.
        return queryList("companyId = ? AND conversationId = ? AND isSend = ? AND msgCategory = ? AND msgStatus = 0 AND (senderId IS NULL OR senderId <> ?)",
                companyId, groupId, isSend, msgCategory, tojid);
    }

    @Override
    public int changeFiredAckStatus(int firedAckStatus, int isSend, String companyId, int msgCategory) {
        // Like the overload above, narrowed to one direction, and again only for rows with
        // is_fired = 1.
        return execute("UPDATE table_messages SET isFiredAck = ? WHERE isSend = ? AND companyId = ? AND msgCategory = ? AND is_fired = 1",
                firedAckStatus, isSend, companyId, msgCategory);
    }

    @Override
    public int changeImgDelStatus(long rowId, int imgDelStatus) {
        // Marks the image with isImgDel instead of deleting the row; the image queries skip rows
        // where this is not 0.
        return execute("UPDATE table_messages SET isImgDel = ? WHERE rowId = ?", imgDelStatus, rowId);
    }

    @Override
    public void deleteSpecialMessage(List<String> msgId) {
        if (msgId == null || msgId.isEmpty()) {
            return;
        }
        // Each id removes every copy, sent and received, in every company.
        execute("DELETE FROM table_messages WHERE msgId IN (" + placeholders(msgId.size()) + ")", msgId.toArray());
    }

    @Override
    public void clearAllMessage(String companyId) {
        // Unlike clearSessionListAndMsgList, this leaves table_conversations as it is.
        execute("DELETE FROM table_messages WHERE companyId = ?", companyId);
    }

    @Override
    public int updateChatMessageBurnReading(int burnReading, String msgId) {
        // Sets is_fired on every copy of msgId, in both directions.
        return execute("UPDATE table_messages SET is_fired = ? WHERE msgId = ?", burnReading, msgId);
    }

    /**
     * Image (msgType) and other picture-like (otherMsgType) messages of a conversation, newest
     * first; isSend below 0 takes both directions.
     */
    @Override
    public List<ChatMessageEntity> querySessionImgDetailNew(String companyId, String sessionID, int msgCategory, int msgType, int otherMsgType, int isSend, int limit, int offset) {
        // isSend is bound twice: a negative value makes ? < 0 true and drops the direction test,
        // while 0 or 1 keeps only that direction. Rows with isImgDel other than 0 are skipped.
        return queryList("companyId = ? AND conversationId = ? AND msgCategory = ? AND msgType IN (?, ?) AND (? < 0 OR isSend = ?) AND isImgDel = 0 ORDER BY rowId DESC LIMIT ? OFFSET ?",
                companyId, sessionID, msgCategory, msgType, otherMsgType, isSend, isSend, limit, offset);
    }

    @Override
    public List<ChatMessageEntity> querySessionImgDetailNew2(String companyId, String sessionID, int msgCategory, int msgType, int otherMsgType, int isSend, int limit, int offset) {
        // Same filter as querySessionImgDetailNew, oldest first.
        return queryList("companyId = ? AND conversationId = ? AND msgCategory = ? AND msgType IN (?, ?) AND (? < 0 OR isSend = ?) AND isImgDel = 0 ORDER BY rowId ASC LIMIT ? OFFSET ?",
                companyId, sessionID, msgCategory, msgType, otherMsgType, isSend, isSend, limit, offset);
    }

    @Override
    public List<ChatMessageEntity> querySessionImgDetailNew3(String companyId, String sessionID, int msgCategory, int msgType, int otherMsgType, int isSend, int limit, int offset) {
        // The companyId argument is not bound, so images of the conversation from every company
        // are paged together.
        return queryList("conversationId = ? AND msgCategory = ? AND msgType IN (?, ?) AND (? < 0 OR isSend = ?) AND isImgDel = 0 ORDER BY rowId DESC LIMIT ? OFFSET ?",
                sessionID, msgCategory, msgType, otherMsgType, isSend, isSend, limit, offset);
    }

    @Override
    public int queryGroupSessionDetailCount(String companyId, String clId, int msgCategory) {
        // Same SQL as querySessionDetailCount.
        return queryInt("SELECT COUNT(*) FROM table_messages WHERE companyId = ? AND conversationId = ? AND msgCategory = ?", companyId, clId, msgCategory);
    }

    @Override
    public int queryP2pSessionDetailCount(String companyId, String userId, int msgCategory) {
        // Counts by sender and receiver instead of conversationId: sent rows addressed to userId
        // plus received rows from userId.
        return queryInt("SELECT COUNT(*) FROM table_messages WHERE companyId = ? AND msgCategory = ? AND ((isSend = 1 AND receiverId = ?) OR (isSend = 0 AND senderId = ?))",
                companyId, msgCategory, userId, userId);
    }

    /**
     * The number of unread received messages of the conversation userId.
     */
    @Override
    public int getRedPointStatus(String userId, int msgCategory) {
        return queryInt("SELECT COUNT(*) FROM table_messages WHERE conversationId = ? AND msgCategory = ? AND isSend = 0 AND msgStatus = 0", userId, msgCategory);
    }

    @Override
    public int querySessionDetailCount(String companyId, String clId, int msgCategory) {
        // Total messages of one conversation and category in a company, of either direction.
        return queryInt("SELECT COUNT(*) FROM table_messages WHERE companyId = ? AND conversationId = ? AND msgCategory = ?", companyId, clId, msgCategory);
    }

    @Override
    public List<ChatMessageEntity> queryContainsMsg(String companyId, String contentText, int msgCategory, int limit, int offset) {
        // With ESCAPE '/', a caller must put / before %, _ and / in contentText to match them
        // literally; otherwise % and _ act as wildcards. The search covers every conversation of
        // the company and category.
        return queryList("companyId = ? AND msgCategory = ? AND msgContent LIKE '%' || ? || '%' ESCAPE '/' ORDER BY rowId DESC LIMIT ? OFFSET ?",
                companyId, msgCategory, contentText, limit, offset);
    }

    /**
     * isSend below 0 searches both directions.
     */
    @Override
    public List<ChatMessageEntity> queryContainsMsg(String companyId, String sessionId, String contentText, int msgCategory, int isSend, int limit, int offset) {
        // isSend fills two slots before contentText, so the bind order follows the ? marks rather
        // than the parameter list.
        return queryList("companyId = ? AND conversationId = ? AND msgCategory = ? AND (? < 0 OR isSend = ?) AND msgContent LIKE '%' || ? || '%' ESCAPE '/' ORDER BY rowId DESC LIMIT ? OFFSET ?",
                companyId, sessionId, msgCategory, isSend, isSend, contentText, limit, offset);
    }

    /**
     * Messages of the group sent by identity (a member's uaid), newest first.
     */
    @Override
    public List<ChatMessageEntity> searchGroupChatByName(String comapnyId, String sessionId, String identity, int msgCategory, int limit, int offset) {
        return queryList("companyId = ? AND conversationId = ? AND senderId = ? AND msgCategory = ? ORDER BY rowId DESC LIMIT ? OFFSET ?",
                comapnyId, sessionId, identity, msgCategory, limit, offset);
    }

    @Override
    public List<ChatMessageEntity> queryMsgByStatus(String companyId, int msgStatus) {
        // All messages of a company with the given msgStatus, in write order.
        return queryList("companyId = ? AND msgStatus = ? ORDER BY rowId", companyId, msgStatus);
    }

    @Override
    public List<ChatMessageEntity> getChatMessageListByConversationId(String groupId, int msgCategory, String companyId) {
        // Whole conversation of one category in one company, in write order.
        return queryList("conversationId = ? AND msgCategory = ? AND companyId = ? ORDER BY rowId", groupId, msgCategory, companyId);
    }

    @Override
    public List<ChatMessageEntity> getChatMessageListByConversationId(String groupId, int msgCategory) {
        // Same as the overload above without the company filter.
        return queryList("conversationId = ? AND msgCategory = ? ORDER BY rowId", groupId, msgCategory);
    }

    @Override
    public int updateUnreadG2GMessageByConversationId(int isReadedReply, String companyId, String sessionId, int msgCategory) {
        // Sets isReplyed on every received message of the conversation, with no check of its
        // current value.
        return execute("UPDATE table_messages SET isReplyed = ? WHERE companyId = ? AND conversationId = ? AND msgCategory = ? AND isSend = 0",
                isReadedReply, companyId, sessionId, msgCategory);
    }

    /**
     * sessionIds is a comma-separated list of conversation ids.
     */
    @Override
    public void updateUnreadG2GMessageByConversationListId(int isReadedReply, String companyId, String sessionIds, int msgCategory) {
        // A null list does nothing.
        if (sessionIds == null) {
            return;
        }
        // The list is split on commas and each piece trimmed, so "a, b,,c" updates a, b and c and
        // skips the empty piece. Each id runs in its own transaction, so a failure part way leaves
        // the earlier ids updated.
        for (String sessionId : sessionIds.split(",")) {
            if (sessionId.trim().length() > 0) {
                updateUnreadG2GMessageByConversationId(isReadedReply, companyId, sessionId.trim(), msgCategory);
            }
        }
    }
}

/*
 * Stores and reads conversation rows in the SQLite table `table_conversations` through the Room
 * library, turning each row into a ConversationsEntity and back. Writes follow one pattern: take a
 * cached statement, bind the arguments by position, run it inside a database transaction, mark the
 * transaction successful, then end the transaction and release the statement in a finally block.
 * Reads bind their arguments into a pooled RoomSQLiteQuery and look up every column index by name.
 * They then copy the 31 columns into a fresh entity per row and close the cursor and release the
 * query in a finally block. All methods share the single RoomDatabase passed to the constructor,
 * and the column order in the insert query must stay in step with the positions used in the bind
 * method.
 */
package com.melmetec.tchat.im.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.im.db.room.entity.ConversationsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements every ConversationsDao operation with hand-bound SQL on one RoomDatabase. The
 * unchecked-warning suppression covers the raw-typed insertion adapter field, which is built as an
 * EntityInsertionAdapter of ConversationsEntity but stored without its type argument.
 */
@SuppressWarnings("unchecked")
public final class ConversationsDao_Impl implements ConversationsDao {
  /**
   * Database that owns every statement and query below; writes use its beginTransaction,
   * setTransactionSuccessful and endTransaction calls, and reads use its query method.
   */
  private final RoomDatabase __db;

  /**
   * Insertion helper holding the INSERT OR REPLACE text and the bind logic that maps one
   * ConversationsEntity onto its 31 placeholders; insert is its only user here.
   */
  private final EntityInsertionAdapter __insertionAdapterOfConversationsEntity;

  /**
   * Reusable delete that matches a row on all three keys: conversId, msgCategory and companyId,
   * bound in that order.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Reusable delete that matches on conversId and companyId only, so it removes rows of every
   * msgCategory for that pair.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete_1;

  /**
   * Reusable delete on conversId plus msgCategory, ignoring companyId, so matching rows under any
   * company are removed.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByConversId;

  /**
   * Reusable delete that clears every row belonging to one companyId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCompanyId;

  /**
   * Reusable delete on conversId alone, removing that conversation under every company and every
   * msgCategory.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByConversId_1;

  /**
   * Reusable update that overwrites topTime on rows matching companyId, conversId and msgCategory;
   * the new value is the first placeholder, ahead of the three filters.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTopMessage;

  /**
   * Only builds the statement wrappers and their SQL text here; each SharedSQLiteStatement calls
   * createQuery when a statement is first acquired, so constructing this object runs no SQL.
   */
  public ConversationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversationsEntity = new EntityInsertionAdapter<ConversationsEntity>(__db) {
      // The column order in this list fixes the placeholder positions used by bind below:
      // conversId is 1, msgCategory is 3, topTime is 10, companyId is 11, and ext2 is 31. Adding
      // or moving a column means renumbering every later bind call. OR REPLACE means a row that
      // breaks a uniqueness or key constraint of the table is deleted and the new row is written
      // in its place instead of the insert failing.
      public String createQuery() {
        return "INSERT OR REPLACE INTO `table_conversations`(`conversId`,`converesName`,`msgCategory`,`lastMsgId`,`lastSender`,`lastSenderName`,`lastContent`,`lastContentType`,`lastMsgTime`,`topTime`,`companyId`,`draft_content`,`encrypt_type`,`encryptMethod`,`encryptContent`,`messageDnd`,`messageAtType`,`validReceivers`,`isFired`,`msgStatus`,`atType`,`atValue`,`atMsgId`,`atISShow`,`lastTemplateType`,`ispublic`,`NOTICE_TYPE`,`NOTICE_PARAM`,`ext0`,`ext1`,`ext2`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies each entity getter into its placeholder by position. String getters go through a
      // null check and primitive int getters go straight to bindLong, so a null text field is
      // stored as SQL NULL.
      public void bind(SupportSQLiteStatement stmt, ConversationsEntity value) {
        // bindString does not take null, so each text field is checked first and a null value is
        // bound with bindNull instead.
        if (value.getConversId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getConversId());
        }
        if (value.getConveresName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getConveresName());
        }
        // msgCategory comes from an int getter and cannot be null, so it is bound directly; the
        // int widens to the long that bindLong takes.
        stmt.bindLong(3, value.getMsgCategory());
        if (value.getLastMsgId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastMsgId());
        }
        if (value.getLastSender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastSender());
        }
        if (value.getLastSenderName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastSenderName());
        }
        if (value.getLastContent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLastContent());
        }
        // lastContentType is an int and fills position 8, between lastContent at 7 and lastMsgTime
        // at 9, matching the column list order.
        stmt.bindLong(8, value.getLastContentType());
        if (value.getLastMsgTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastMsgTime());
        }
        // topTime is held as a string and bound as text; the top-message update and the list
        // orderings read this same column.
        if (value.getTopTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTopTime());
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCompanyId());
        }
        // The getter is getDraftContent but the column it fills is `draft_content` at position 12;
        // the position, not the name, links the two.
        if (value.getDraftContent() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDraftContent());
        }
        // encrypt_type and encryptMethod sit at positions 13 and 14 and both come from int
        // getters, so neither needs a null branch.
        stmt.bindLong(13, value.getEncryptType());
        stmt.bindLong(14, value.getEncryptMethod());
        if (value.getEncryptContent() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEncryptContent());
        }
        // Positions 16 and 17 take two int flags in a row; after a column change, a shift here
        // would silently store one flag in the other's column.
        stmt.bindLong(16, value.getMessageDnd());
        stmt.bindLong(17, value.getMessageAtType());
        if (value.getValidReceivers() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getValidReceivers());
        }
        // Positions 19 to 21 are three consecutive int values, all bound with bindLong.
        stmt.bindLong(19, value.getIsFired());
        stmt.bindLong(20, value.getMsgStatus());
        stmt.bindLong(21, value.getAtType());
        if (value.getAtValue() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getAtValue());
        }
        if (value.getAtMsgId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAtMsgId());
        }
        // getAtIsShow fills the column spelled `atISShow` at position 24; the read methods look up
        // that same spelling by name.
        stmt.bindLong(24, value.getAtIsShow());
        stmt.bindLong(25, value.getLastTemplateType());
        // Positions 24 to 27 are four consecutive int values; position 27 feeds the NOTICE_TYPE
        // column.
        stmt.bindLong(26, value.getIsPublic());
        stmt.bindLong(27, value.getNoticeType());
        if (value.getNoticeParam() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getNoticeParam());
        }
        // The last three positions, 29 to 31, take the nullable text columns ext0, ext1 and ext2,
        // closing out the 31 placeholders of the VALUES list.
        if (value.getExt0() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getExt0());
        }
        if (value.getExt1() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getExt1());
        }
        if (value.getExt2() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getExt2());
        }
      }
    };
    // Each statement below only supplies SQL text. The wrapper compiles it once on acquire and
    // hands the same compiled statement back on later acquires while it is free, so callers must
    // release what they acquire.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // An `in(?)` with a single placeholder matches exactly like `=`. If a null is bound there,
        // the comparison with NULL is never true, so nothing is deleted.
        String _query = "delete from table_conversations where conversId in(?) and msgCategory in(?) and companyId in(?)";
        return _query;
      }
    };
    this.__preparedStmtOfDelete_1 = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // Two filters only; leaving msgCategory out means one call can remove several rows that
        // share this conversId and companyId.
        String _query = "delete from table_conversations where conversId in(?)  and companyId in(?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByConversId = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // Leaving companyId out lets this delete reach the same conversId under every company.
        String _query = "delete from table_conversations where conversId in(?)  and msgCategory in(?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCompanyId = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // Only one placeholder, so a null companyId matches no rows rather than all rows.
        String _query = "delete from table_conversations where companyId in(?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByConversId_1 = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // The widest per-conversation delete: every row with this conversId goes, whatever its
        // company or msgCategory.
        String _query = "delete from table_conversations where conversId in(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTopMessage = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // Placeholder order is topTime, companyId, conversId, msgCategory. The update method binds
        // in that order even though its parameters arrive as companyId, conversId, topTime,
        // msgCategory.
        String _query = "update table_conversations set topTime =? where companyId in(?) and conversId in(?) and msgCategory in(?)";
        return _query;
      }
    };
  }

  /**
   * Writes one entity through the insertion adapter inside its own transaction and returns the
   * SQLite rowid of the written row.
   */
  @Override
  public long insert(final ConversationsEntity entity) {
    // The transaction has to be opened before the try block so that the finally block only ends a
    // transaction that was actually begun.
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the entity and runs the INSERT OR REPLACE. When the new row
      // replaces a conflicting one, the old row is removed and the returned id is that of the
      // newly written row.
      long _result = __insertionAdapterOfConversationsEntity.insertAndReturnId(entity);
      // Marking success before endTransaction is what makes the write commit. If the insert
      // throws, this line is skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs whether or not the insert threw, so the database never stays inside an open
      // transaction after this call.
      __db.endTransaction();
    }
  }

  /**
   * Deletes rows matching conversId, msgCategory and companyId together and returns how many were
   * removed; zero means nothing matched, including when a null id was passed.
   */
  @Override
  public int delete(final String conversId, final int msgCategory, final String companyId) {
    // The cached statement is taken before the transaction starts and given back only in the
    // finally block, so it cannot be handed to another caller while this one is still binding or
    // running it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // _argIndex walks the placeholders in SQL order: 1 is conversId, 2 is msgCategory, 3 is
      // companyId. The parameter order in the method signature happens to match here.
      int _argIndex = 1;
      if (conversId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, conversId);
      }
      _argIndex = 2;
      // msgCategory is a primitive int, so there is no null branch and the value is always bound
      // as an integer.
      _stmt.bindLong(_argIndex, msgCategory);
      _argIndex = 3;
      if (companyId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, companyId);
      }
      // executeUpdateDelete returns the number of rows the DELETE changed. For example, if only
      // one row has conversId "a", msgCategory 1 and companyId "c", the result is 1.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction comes first so the commit or rollback happens while this call still holds
      // the statement. Releasing afterwards returns the statement for reuse by the next delete
      // with three filters.
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Deletes every row with this conversId and companyId regardless of msgCategory and returns the
   * count removed.
   */
  @Override
  public int delete(final String conversId, final String companyId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_1.acquire();
    __db.beginTransaction();
    try {
      // Position 1 is conversId and position 2 is companyId, the same order as the placeholders in
      // the shared delete statement.
      int _argIndex = 1;
      if (conversId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, conversId);
      }
      _argIndex = 2;
      if (companyId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, companyId);
      }
      // The count can exceed 1 here, because rows that differ only in msgCategory all match.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete_1.release(_stmt);
    }
  }

  /**
   * Deletes rows with this conversId and msgCategory under any companyId and returns the count
   * removed.
   */
  @Override
  public int deleteByConversId(final String conversId, final int msgCategory) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByConversId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (conversId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, conversId);
      }
      _argIndex = 2;
      // msgCategory is bound as an integer at position 2. A category absent from the table simply
      // yields 0.
      _stmt.bindLong(_argIndex, msgCategory);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByConversId.release(_stmt);
    }
  }

  /**
   * Clears all conversation rows of one company and returns the count removed; a company with no
   * rows gives 0.
   */
  @Override
  public int deleteByCompanyId(final String companyId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCompanyId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null companyId is bound as NULL, and `in(NULL)` matches nothing, so a null argument
      // deletes no rows rather than every row.
      if (companyId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, companyId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByCompanyId.release(_stmt);
    }
  }

  /**
   * Removes every row with the given conversId under every company and category, returning the
   * count removed.
   */
  @Override
  public int deleteByConversId(final String conversId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByConversId_1.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (conversId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, conversId);
      }
      // The update and delete count returned here covers every matching row across companies and
      // categories.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByConversId_1.release(_stmt);
    }
  }

  /**
   * Sets topTime for the rows matching companyId, conversId and msgCategory and returns how many
   * rows were changed. Note that the parameter order differs from the placeholder order.
   */
  @Override
  public long updateTopMessage(final String companyId, final String conversId, final String topTime,
      final int msgCategory) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTopMessage.acquire();
    __db.beginTransaction();
    try {
      // topTime is bound first because it fills the SET clause, which comes before the WHERE
      // placeholders in the SQL. A null topTime stores SQL NULL in the matching rows.
      int _argIndex = 1;
      if (topTime == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, topTime);
      }
      // Positions 2 to 4 are the WHERE filters in SQL order: companyId, conversId, then
      // msgCategory.
      _argIndex = 2;
      if (companyId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, companyId);
      }
      _argIndex = 3;
      if (conversId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, conversId);
      }
      _argIndex = 4;
      _stmt.bindLong(_argIndex, msgCategory);
      // executeUpdateDelete returns an int count, which widens to the long this method declares. A
      // result of 0 means no row matched, so nothing was written.
      final long _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement goes back to its shared wrapper only after the transaction has ended,
      // mirroring the delete methods.
      __preparedStmtOfUpdateTopMessage.release(_stmt);
    }
  }

  /**
   * Reads every conversation row with no filter and maps each one into a new entity; the list is
   * empty, not null, when the table has no rows.
   */
  @Override
  public List<ConversationsEntity> getAllCompanySessionList() {
    // topTime has no direction keyword, so it sorts ascending, and lastMsgTime sorts descending.
    // Rows with equal topTime therefore come out newest-message first. The loadConversList queries
    // sort topTime descending instead.
    final String _sql = "select * from table_conversations order by topTime ,lastMsgTime desc";
    // Borrows a pooled query object sized for 0 arguments, matching the placeholder-free SQL; it
    // goes back to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The read runs outside any transaction. If the SQL fails at this point, the finally block is
    // never reached, so the try block starts only after the cursor exists.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // if the table lacks any of these 31 names, so a renamed column fails here rather than
      // reading the wrong data.
      final int _cursorIndexOfConversId = _cursor.getColumnIndexOrThrow("conversId");
      final int _cursorIndexOfConveresName = _cursor.getColumnIndexOrThrow("converesName");
      final int _cursorIndexOfMsgCategory = _cursor.getColumnIndexOrThrow("msgCategory");
      final int _cursorIndexOfLastMsgId = _cursor.getColumnIndexOrThrow("lastMsgId");
      final int _cursorIndexOfLastSender = _cursor.getColumnIndexOrThrow("lastSender");
      final int _cursorIndexOfLastSenderName = _cursor.getColumnIndexOrThrow("lastSenderName");
      final int _cursorIndexOfLastContent = _cursor.getColumnIndexOrThrow("lastContent");
      final int _cursorIndexOfLastContentType = _cursor.getColumnIndexOrThrow("lastContentType");
      final int _cursorIndexOfLastMsgTime = _cursor.getColumnIndexOrThrow("lastMsgTime");
      final int _cursorIndexOfTopTime = _cursor.getColumnIndexOrThrow("topTime");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      // The lookups use the stored column names, such as `draft_content`, `encrypt_type`,
      // `atISShow`, `ispublic` and `NOTICE_TYPE`. They must match the spellings in the insert
      // column list exactly.
      final int _cursorIndexOfDraftContent = _cursor.getColumnIndexOrThrow("draft_content");
      final int _cursorIndexOfEncryptType = _cursor.getColumnIndexOrThrow("encrypt_type");
      final int _cursorIndexOfEncryptMethod = _cursor.getColumnIndexOrThrow("encryptMethod");
      final int _cursorIndexOfEncryptContent = _cursor.getColumnIndexOrThrow("encryptContent");
      final int _cursorIndexOfMessageDnd = _cursor.getColumnIndexOrThrow("messageDnd");
      final int _cursorIndexOfMessageAtType = _cursor.getColumnIndexOrThrow("messageAtType");
      final int _cursorIndexOfValidReceivers = _cursor.getColumnIndexOrThrow("validReceivers");
      final int _cursorIndexOfIsFired = _cursor.getColumnIndexOrThrow("isFired");
      final int _cursorIndexOfMsgStatus = _cursor.getColumnIndexOrThrow("msgStatus");
      final int _cursorIndexOfAtType = _cursor.getColumnIndexOrThrow("atType");
      final int _cursorIndexOfAtValue = _cursor.getColumnIndexOrThrow("atValue");
      final int _cursorIndexOfAtMsgId = _cursor.getColumnIndexOrThrow("atMsgId");
      final int _cursorIndexOfAtIsShow = _cursor.getColumnIndexOrThrow("atISShow");
      final int _cursorIndexOfLastTemplateType = _cursor.getColumnIndexOrThrow("lastTemplateType");
      final int _cursorIndexOfIsPublic = _cursor.getColumnIndexOrThrow("ispublic");
      final int _cursorIndexOfNoticeType = _cursor.getColumnIndexOrThrow("NOTICE_TYPE");
      final int _cursorIndexOfNoticeParam = _cursor.getColumnIndexOrThrow("NOTICE_PARAM");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      // Sized from the cursor's row count so the list does not grow while rows are added.
      final List<ConversationsEntity> _result = new ArrayList<ConversationsEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits every row once in the ORDER BY
      // order and ends on the first false.
      while(_cursor.moveToNext()) {
        final ConversationsEntity _item;
        // A new entity is created for each row, so the returned items share no state with each
        // other.
        _item = new ConversationsEntity();
        final String _tmpConversId;
        // getString gives null for a NULL column, and that null is passed to the setter as is; the
        // text fields therefore carry nulls through from the stored row.
        _tmpConversId = _cursor.getString(_cursorIndexOfConversId);
        _item.setConversId(_tmpConversId);
        final String _tmpConveresName;
        _tmpConveresName = _cursor.getString(_cursorIndexOfConveresName);
        _item.setConveresName(_tmpConveresName);
        final int _tmpMsgCategory;
        // Integer columns are read with getInt, the counterpart of the bindLong calls in the
        // insert bind method.
        _tmpMsgCategory = _cursor.getInt(_cursorIndexOfMsgCategory);
        _item.setMsgCategory(_tmpMsgCategory);
        final String _tmpLastMsgId;
        _tmpLastMsgId = _cursor.getString(_cursorIndexOfLastMsgId);
        _item.setLastMsgId(_tmpLastMsgId);
        final String _tmpLastSender;
        _tmpLastSender = _cursor.getString(_cursorIndexOfLastSender);
        _item.setLastSender(_tmpLastSender);
        final String _tmpLastSenderName;
        _tmpLastSenderName = _cursor.getString(_cursorIndexOfLastSenderName);
        _item.setLastSenderName(_tmpLastSenderName);
        final String _tmpLastContent;
        _tmpLastContent = _cursor.getString(_cursorIndexOfLastContent);
        _item.setLastContent(_tmpLastContent);
        final int _tmpLastContentType;
        _tmpLastContentType = _cursor.getInt(_cursorIndexOfLastContentType);
        _item.setLastContentType(_tmpLastContentType);
        final String _tmpLastMsgTime;
        _tmpLastMsgTime = _cursor.getString(_cursorIndexOfLastMsgTime);
        _item.setLastMsgTime(_tmpLastMsgTime);
        final String _tmpTopTime;
        _tmpTopTime = _cursor.getString(_cursorIndexOfTopTime);
        _item.setTopTime(_tmpTopTime);
        final String _tmpCompanyId;
        _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final String _tmpDraftContent;
        _tmpDraftContent = _cursor.getString(_cursorIndexOfDraftContent);
        // The draft is read from `draft_content` but set through setDraftContent, the same pairing
        // the insert uses in reverse.
        _item.setDraftContent(_tmpDraftContent);
        final int _tmpEncryptType;
        _tmpEncryptType = _cursor.getInt(_cursorIndexOfEncryptType);
        _item.setEncryptType(_tmpEncryptType);
        final int _tmpEncryptMethod;
        _tmpEncryptMethod = _cursor.getInt(_cursorIndexOfEncryptMethod);
        _item.setEncryptMethod(_tmpEncryptMethod);
        final String _tmpEncryptContent;
        _tmpEncryptContent = _cursor.getString(_cursorIndexOfEncryptContent);
        _item.setEncryptContent(_tmpEncryptContent);
        final int _tmpMessageDnd;
        _tmpMessageDnd = _cursor.getInt(_cursorIndexOfMessageDnd);
        _item.setMessageDnd(_tmpMessageDnd);
        final int _tmpMessageAtType;
        _tmpMessageAtType = _cursor.getInt(_cursorIndexOfMessageAtType);
        _item.setMessageAtType(_tmpMessageAtType);
        final String _tmpValidReceivers;
        _tmpValidReceivers = _cursor.getString(_cursorIndexOfValidReceivers);
        _item.setValidReceivers(_tmpValidReceivers);
        final int _tmpIsFired;
        _tmpIsFired = _cursor.getInt(_cursorIndexOfIsFired);
        _item.setIsFired(_tmpIsFired);
        final int _tmpMsgStatus;
        _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _item.setMsgStatus(_tmpMsgStatus);
        final int _tmpAtType;
        _tmpAtType = _cursor.getInt(_cursorIndexOfAtType);
        _item.setAtType(_tmpAtType);
        final String _tmpAtValue;
        _tmpAtValue = _cursor.getString(_cursorIndexOfAtValue);
        _item.setAtValue(_tmpAtValue);
        final String _tmpAtMsgId;
        _tmpAtMsgId = _cursor.getString(_cursorIndexOfAtMsgId);
        _item.setAtMsgId(_tmpAtMsgId);
        final int _tmpAtIsShow;
        _tmpAtIsShow = _cursor.getInt(_cursorIndexOfAtIsShow);
        // The `atISShow` value goes into setAtIsShow; the by-name lookup above is what ties the
        // oddly cased column to this setter.
        _item.setAtIsShow(_tmpAtIsShow);
        final int _tmpLastTemplateType;
        _tmpLastTemplateType = _cursor.getInt(_cursorIndexOfLastTemplateType);
        _item.setLastTemplateType(_tmpLastTemplateType);
        final int _tmpIsPublic;
        _tmpIsPublic = _cursor.getInt(_cursorIndexOfIsPublic);
        _item.setIsPublic(_tmpIsPublic);
        final int _tmpNoticeType;
        _tmpNoticeType = _cursor.getInt(_cursorIndexOfNoticeType);
        _item.setNoticeType(_tmpNoticeType);
        final String _tmpNoticeParam;
        _tmpNoticeParam = _cursor.getString(_cursorIndexOfNoticeParam);
        _item.setNoticeParam(_tmpNoticeParam);
        final String _tmpExt0;
        _tmpExt0 = _cursor.getString(_cursorIndexOfExt0);
        _item.setExt0(_tmpExt0);
        final String _tmpExt1;
        _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
        _item.setExt1(_tmpExt1);
        final String _tmpExt2;
        _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
        _item.setExt2(_tmpExt2);
        _result.add(_item);
      }
      // The list keeps cursor order; an empty table gives an empty list.
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even when a getter or setter throws
      // partway through the loop.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows for one companyId and one conversId, all message categories included, sorted
   * by topTime and then lastMsgTime, both newest first.
   */
  @Override
  public List<ConversationsEntity> loadConversList(final String companyId, final String conversId) {
    // Both sort keys are descending here. Rows with a larger topTime come first, and ties are
    // broken by the larger lastMsgTime.
    final String _sql = "select * from table_conversations where companyId in(?) and conversId in(?) order by topTime desc ,lastMsgTime desc";
    // The pooled query is sized for exactly 2 arguments, matching the two placeholders. Binding a
    // third position would be out of range.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Position 1 is companyId, the first placeholder in the SQL. A null becomes NULL and makes the
    // whole query return an empty list.
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    _argIndex = 2;
    // Position 2 is conversId. The parameters are bound in the same order as the SQL placeholders,
    // companyId then conversId.
    if (conversId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfConversId = _cursor.getColumnIndexOrThrow("conversId");
      final int _cursorIndexOfConveresName = _cursor.getColumnIndexOrThrow("converesName");
      final int _cursorIndexOfMsgCategory = _cursor.getColumnIndexOrThrow("msgCategory");
      final int _cursorIndexOfLastMsgId = _cursor.getColumnIndexOrThrow("lastMsgId");
      final int _cursorIndexOfLastSender = _cursor.getColumnIndexOrThrow("lastSender");
      final int _cursorIndexOfLastSenderName = _cursor.getColumnIndexOrThrow("lastSenderName");
      final int _cursorIndexOfLastContent = _cursor.getColumnIndexOrThrow("lastContent");
      final int _cursorIndexOfLastContentType = _cursor.getColumnIndexOrThrow("lastContentType");
      final int _cursorIndexOfLastMsgTime = _cursor.getColumnIndexOrThrow("lastMsgTime");
      final int _cursorIndexOfTopTime = _cursor.getColumnIndexOrThrow("topTime");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfDraftContent = _cursor.getColumnIndexOrThrow("draft_content");
      final int _cursorIndexOfEncryptType = _cursor.getColumnIndexOrThrow("encrypt_type");
      final int _cursorIndexOfEncryptMethod = _cursor.getColumnIndexOrThrow("encryptMethod");
      final int _cursorIndexOfEncryptContent = _cursor.getColumnIndexOrThrow("encryptContent");
      final int _cursorIndexOfMessageDnd = _cursor.getColumnIndexOrThrow("messageDnd");
      final int _cursorIndexOfMessageAtType = _cursor.getColumnIndexOrThrow("messageAtType");
      final int _cursorIndexOfValidReceivers = _cursor.getColumnIndexOrThrow("validReceivers");
      final int _cursorIndexOfIsFired = _cursor.getColumnIndexOrThrow("isFired");
      final int _cursorIndexOfMsgStatus = _cursor.getColumnIndexOrThrow("msgStatus");
      final int _cursorIndexOfAtType = _cursor.getColumnIndexOrThrow("atType");
      final int _cursorIndexOfAtValue = _cursor.getColumnIndexOrThrow("atValue");
      final int _cursorIndexOfAtMsgId = _cursor.getColumnIndexOrThrow("atMsgId");
      final int _cursorIndexOfAtIsShow = _cursor.getColumnIndexOrThrow("atISShow");
      final int _cursorIndexOfLastTemplateType = _cursor.getColumnIndexOrThrow("lastTemplateType");
      final int _cursorIndexOfIsPublic = _cursor.getColumnIndexOrThrow("ispublic");
      final int _cursorIndexOfNoticeType = _cursor.getColumnIndexOrThrow("NOTICE_TYPE");
      final int _cursorIndexOfNoticeParam = _cursor.getColumnIndexOrThrow("NOTICE_PARAM");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      // The same per-row mapping as the unfiltered list; only the SQL and its bound arguments
      // differ.
      final List<ConversationsEntity> _result = new ArrayList<ConversationsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConversationsEntity _item;
        _item = new ConversationsEntity();
        final String _tmpConversId;
        _tmpConversId = _cursor.getString(_cursorIndexOfConversId);
        _item.setConversId(_tmpConversId);
        final String _tmpConveresName;
        _tmpConveresName = _cursor.getString(_cursorIndexOfConveresName);
        _item.setConveresName(_tmpConveresName);
        final int _tmpMsgCategory;
        _tmpMsgCategory = _cursor.getInt(_cursorIndexOfMsgCategory);
        _item.setMsgCategory(_tmpMsgCategory);
        final String _tmpLastMsgId;
        _tmpLastMsgId = _cursor.getString(_cursorIndexOfLastMsgId);
        _item.setLastMsgId(_tmpLastMsgId);
        final String _tmpLastSender;
        _tmpLastSender = _cursor.getString(_cursorIndexOfLastSender);
        _item.setLastSender(_tmpLastSender);
        final String _tmpLastSenderName;
        _tmpLastSenderName = _cursor.getString(_cursorIndexOfLastSenderName);
        _item.setLastSenderName(_tmpLastSenderName);
        final String _tmpLastContent;
        _tmpLastContent = _cursor.getString(_cursorIndexOfLastContent);
        _item.setLastContent(_tmpLastContent);
        final int _tmpLastContentType;
        _tmpLastContentType = _cursor.getInt(_cursorIndexOfLastContentType);
        _item.setLastContentType(_tmpLastContentType);
        final String _tmpLastMsgTime;
        _tmpLastMsgTime = _cursor.getString(_cursorIndexOfLastMsgTime);
        _item.setLastMsgTime(_tmpLastMsgTime);
        final String _tmpTopTime;
        _tmpTopTime = _cursor.getString(_cursorIndexOfTopTime);
        _item.setTopTime(_tmpTopTime);
        final String _tmpCompanyId;
        _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final String _tmpDraftContent;
        _tmpDraftContent = _cursor.getString(_cursorIndexOfDraftContent);
        _item.setDraftContent(_tmpDraftContent);
        final int _tmpEncryptType;
        _tmpEncryptType = _cursor.getInt(_cursorIndexOfEncryptType);
        _item.setEncryptType(_tmpEncryptType);
        final int _tmpEncryptMethod;
        _tmpEncryptMethod = _cursor.getInt(_cursorIndexOfEncryptMethod);
        _item.setEncryptMethod(_tmpEncryptMethod);
        final String _tmpEncryptContent;
        _tmpEncryptContent = _cursor.getString(_cursorIndexOfEncryptContent);
        _item.setEncryptContent(_tmpEncryptContent);
        final int _tmpMessageDnd;
        _tmpMessageDnd = _cursor.getInt(_cursorIndexOfMessageDnd);
        _item.setMessageDnd(_tmpMessageDnd);
        final int _tmpMessageAtType;
        _tmpMessageAtType = _cursor.getInt(_cursorIndexOfMessageAtType);
        _item.setMessageAtType(_tmpMessageAtType);
        final String _tmpValidReceivers;
        _tmpValidReceivers = _cursor.getString(_cursorIndexOfValidReceivers);
        _item.setValidReceivers(_tmpValidReceivers);
        final int _tmpIsFired;
        _tmpIsFired = _cursor.getInt(_cursorIndexOfIsFired);
        _item.setIsFired(_tmpIsFired);
        final int _tmpMsgStatus;
        _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _item.setMsgStatus(_tmpMsgStatus);
        final int _tmpAtType;
        _tmpAtType = _cursor.getInt(_cursorIndexOfAtType);
        _item.setAtType(_tmpAtType);
        final String _tmpAtValue;
        _tmpAtValue = _cursor.getString(_cursorIndexOfAtValue);
        _item.setAtValue(_tmpAtValue);
        final String _tmpAtMsgId;
        _tmpAtMsgId = _cursor.getString(_cursorIndexOfAtMsgId);
        _item.setAtMsgId(_tmpAtMsgId);
        final int _tmpAtIsShow;
        _tmpAtIsShow = _cursor.getInt(_cursorIndexOfAtIsShow);
        _item.setAtIsShow(_tmpAtIsShow);
        final int _tmpLastTemplateType;
        _tmpLastTemplateType = _cursor.getInt(_cursorIndexOfLastTemplateType);
        _item.setLastTemplateType(_tmpLastTemplateType);
        final int _tmpIsPublic;
        _tmpIsPublic = _cursor.getInt(_cursorIndexOfIsPublic);
        _item.setIsPublic(_tmpIsPublic);
        final int _tmpNoticeType;
        _tmpNoticeType = _cursor.getInt(_cursorIndexOfNoticeType);
        _item.setNoticeType(_tmpNoticeType);
        final String _tmpNoticeParam;
        _tmpNoticeParam = _cursor.getString(_cursorIndexOfNoticeParam);
        _item.setNoticeParam(_tmpNoticeParam);
        final String _tmpExt0;
        _tmpExt0 = _cursor.getString(_cursorIndexOfExt0);
        _item.setExt0(_tmpExt0);
        final String _tmpExt1;
        _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
        _item.setExt1(_tmpExt1);
        final String _tmpExt2;
        _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
        _item.setExt2(_tmpExt2);
        _result.add(_item);
      }
      // With no matching rows the result is an empty list, never null.
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, so the pooled object is not
      // reused while its cursor is still open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every conversation of one company, leaving out rows whose conversId equals 0 or the
   * empty string, sorted by topTime and then lastMsgTime, both descending.
   */
  @Override
  public List<ConversationsEntity> loadConversList(final String companyId) {
    // Besides the two excluded values, rows whose conversId is NULL also drop out, because a
    // comparison with NULL is never true. The company filter still has the same `in(?)` equality
    // meaning.
    final String _sql = "select * from table_conversations where companyId in(?) and conversId != 0 and conversId !='' order by topTime desc ,lastMsgTime desc";
    // One argument for the single companyId placeholder; the two conversId tests use literals, not
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null companyId matches nothing, so the call returns an empty list.
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfConversId = _cursor.getColumnIndexOrThrow("conversId");
      final int _cursorIndexOfConveresName = _cursor.getColumnIndexOrThrow("converesName");
      final int _cursorIndexOfMsgCategory = _cursor.getColumnIndexOrThrow("msgCategory");
      final int _cursorIndexOfLastMsgId = _cursor.getColumnIndexOrThrow("lastMsgId");
      final int _cursorIndexOfLastSender = _cursor.getColumnIndexOrThrow("lastSender");
      final int _cursorIndexOfLastSenderName = _cursor.getColumnIndexOrThrow("lastSenderName");
      final int _cursorIndexOfLastContent = _cursor.getColumnIndexOrThrow("lastContent");
      final int _cursorIndexOfLastContentType = _cursor.getColumnIndexOrThrow("lastContentType");
      final int _cursorIndexOfLastMsgTime = _cursor.getColumnIndexOrThrow("lastMsgTime");
      final int _cursorIndexOfTopTime = _cursor.getColumnIndexOrThrow("topTime");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfDraftContent = _cursor.getColumnIndexOrThrow("draft_content");
      final int _cursorIndexOfEncryptType = _cursor.getColumnIndexOrThrow("encrypt_type");
      final int _cursorIndexOfEncryptMethod = _cursor.getColumnIndexOrThrow("encryptMethod");
      final int _cursorIndexOfEncryptContent = _cursor.getColumnIndexOrThrow("encryptContent");
      final int _cursorIndexOfMessageDnd = _cursor.getColumnIndexOrThrow("messageDnd");
      final int _cursorIndexOfMessageAtType = _cursor.getColumnIndexOrThrow("messageAtType");
      final int _cursorIndexOfValidReceivers = _cursor.getColumnIndexOrThrow("validReceivers");
      final int _cursorIndexOfIsFired = _cursor.getColumnIndexOrThrow("isFired");
      final int _cursorIndexOfMsgStatus = _cursor.getColumnIndexOrThrow("msgStatus");
      final int _cursorIndexOfAtType = _cursor.getColumnIndexOrThrow("atType");
      final int _cursorIndexOfAtValue = _cursor.getColumnIndexOrThrow("atValue");
      final int _cursorIndexOfAtMsgId = _cursor.getColumnIndexOrThrow("atMsgId");
      final int _cursorIndexOfAtIsShow = _cursor.getColumnIndexOrThrow("atISShow");
      final int _cursorIndexOfLastTemplateType = _cursor.getColumnIndexOrThrow("lastTemplateType");
      final int _cursorIndexOfIsPublic = _cursor.getColumnIndexOrThrow("ispublic");
      final int _cursorIndexOfNoticeType = _cursor.getColumnIndexOrThrow("NOTICE_TYPE");
      final int _cursorIndexOfNoticeParam = _cursor.getColumnIndexOrThrow("NOTICE_PARAM");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      // Rows that pass the filter are mapped with the same 31 column reads as the other list
      // queries.
      final List<ConversationsEntity> _result = new ArrayList<ConversationsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConversationsEntity _item;
        _item = new ConversationsEntity();
        final String _tmpConversId;
        _tmpConversId = _cursor.getString(_cursorIndexOfConversId);
        _item.setConversId(_tmpConversId);
        final String _tmpConveresName;
        _tmpConveresName = _cursor.getString(_cursorIndexOfConveresName);
        _item.setConveresName(_tmpConveresName);
        final int _tmpMsgCategory;
        _tmpMsgCategory = _cursor.getInt(_cursorIndexOfMsgCategory);
        _item.setMsgCategory(_tmpMsgCategory);
        final String _tmpLastMsgId;
        _tmpLastMsgId = _cursor.getString(_cursorIndexOfLastMsgId);
        _item.setLastMsgId(_tmpLastMsgId);
        final String _tmpLastSender;
        _tmpLastSender = _cursor.getString(_cursorIndexOfLastSender);
        _item.setLastSender(_tmpLastSender);
        final String _tmpLastSenderName;
        _tmpLastSenderName = _cursor.getString(_cursorIndexOfLastSenderName);
        _item.setLastSenderName(_tmpLastSenderName);
        final String _tmpLastContent;
        _tmpLastContent = _cursor.getString(_cursorIndexOfLastContent);
        _item.setLastContent(_tmpLastContent);
        final int _tmpLastContentType;
        _tmpLastContentType = _cursor.getInt(_cursorIndexOfLastContentType);
        _item.setLastContentType(_tmpLastContentType);
        final String _tmpLastMsgTime;
        _tmpLastMsgTime = _cursor.getString(_cursorIndexOfLastMsgTime);
        _item.setLastMsgTime(_tmpLastMsgTime);
        final String _tmpTopTime;
        _tmpTopTime = _cursor.getString(_cursorIndexOfTopTime);
        _item.setTopTime(_tmpTopTime);
        final String _tmpCompanyId;
        _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final String _tmpDraftContent;
        _tmpDraftContent = _cursor.getString(_cursorIndexOfDraftContent);
        _item.setDraftContent(_tmpDraftContent);
        final int _tmpEncryptType;
        _tmpEncryptType = _cursor.getInt(_cursorIndexOfEncryptType);
        _item.setEncryptType(_tmpEncryptType);
        final int _tmpEncryptMethod;
        _tmpEncryptMethod = _cursor.getInt(_cursorIndexOfEncryptMethod);
        _item.setEncryptMethod(_tmpEncryptMethod);
        final String _tmpEncryptContent;
        _tmpEncryptContent = _cursor.getString(_cursorIndexOfEncryptContent);
        _item.setEncryptContent(_tmpEncryptContent);
        final int _tmpMessageDnd;
        _tmpMessageDnd = _cursor.getInt(_cursorIndexOfMessageDnd);
        _item.setMessageDnd(_tmpMessageDnd);
        final int _tmpMessageAtType;
        _tmpMessageAtType = _cursor.getInt(_cursorIndexOfMessageAtType);
        _item.setMessageAtType(_tmpMessageAtType);
        final String _tmpValidReceivers;
        _tmpValidReceivers = _cursor.getString(_cursorIndexOfValidReceivers);
        _item.setValidReceivers(_tmpValidReceivers);
        final int _tmpIsFired;
        _tmpIsFired = _cursor.getInt(_cursorIndexOfIsFired);
        _item.setIsFired(_tmpIsFired);
        final int _tmpMsgStatus;
        _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _item.setMsgStatus(_tmpMsgStatus);
        final int _tmpAtType;
        _tmpAtType = _cursor.getInt(_cursorIndexOfAtType);
        _item.setAtType(_tmpAtType);
        final String _tmpAtValue;
        _tmpAtValue = _cursor.getString(_cursorIndexOfAtValue);
        _item.setAtValue(_tmpAtValue);
        final String _tmpAtMsgId;
        _tmpAtMsgId = _cursor.getString(_cursorIndexOfAtMsgId);
        _item.setAtMsgId(_tmpAtMsgId);
        final int _tmpAtIsShow;
        _tmpAtIsShow = _cursor.getInt(_cursorIndexOfAtIsShow);
        _item.setAtIsShow(_tmpAtIsShow);
        final int _tmpLastTemplateType;
        _tmpLastTemplateType = _cursor.getInt(_cursorIndexOfLastTemplateType);
        _item.setLastTemplateType(_tmpLastTemplateType);
        final int _tmpIsPublic;
        _tmpIsPublic = _cursor.getInt(_cursorIndexOfIsPublic);
        _item.setIsPublic(_tmpIsPublic);
        final int _tmpNoticeType;
        _tmpNoticeType = _cursor.getInt(_cursorIndexOfNoticeType);
        _item.setNoticeType(_tmpNoticeType);
        final String _tmpNoticeParam;
        _tmpNoticeParam = _cursor.getString(_cursorIndexOfNoticeParam);
        _item.setNoticeParam(_tmpNoticeParam);
        final String _tmpExt0;
        _tmpExt0 = _cursor.getString(_cursorIndexOfExt0);
        _item.setExt0(_tmpExt0);
        final String _tmpExt1;
        _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
        _item.setExt1(_tmpExt1);
        final String _tmpExt2;
        _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
        _item.setExt2(_tmpExt2);
        _result.add(_item);
      }
      // Empty when the company has no rows with a usable conversId.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up rows by companyId, conversId and msgCategory and returns them as a list. The list is
   * empty when nothing matches, and it may hold more than one row if the table allows duplicates
   * on these three columns.
   */
  @Override
  public List<ConversationsEntity> getConversation(final String conversId, final int msgCategory,
      final String companyId) {
    // Unlike the three-key delete, which puts conversId first, this SELECT puts companyId first.
    // The binding below follows this SQL order rather than the parameter order.
    final String _sql = "select * from table_conversations where companyId in(?) and conversId in(?) and msgCategory in(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Position 1 takes companyId, although companyId is the last method parameter.
    int _argIndex = 1;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    // Position 2 takes conversId, the first method parameter.
    _argIndex = 2;
    if (conversId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversId);
    }
    _argIndex = 3;
    // msgCategory fills position 3 as an integer. The query object was acquired with a count of 3,
    // matching the three placeholders.
    _statement.bindLong(_argIndex, msgCategory);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfConversId = _cursor.getColumnIndexOrThrow("conversId");
      final int _cursorIndexOfConveresName = _cursor.getColumnIndexOrThrow("converesName");
      final int _cursorIndexOfMsgCategory = _cursor.getColumnIndexOrThrow("msgCategory");
      final int _cursorIndexOfLastMsgId = _cursor.getColumnIndexOrThrow("lastMsgId");
      final int _cursorIndexOfLastSender = _cursor.getColumnIndexOrThrow("lastSender");
      final int _cursorIndexOfLastSenderName = _cursor.getColumnIndexOrThrow("lastSenderName");
      final int _cursorIndexOfLastContent = _cursor.getColumnIndexOrThrow("lastContent");
      final int _cursorIndexOfLastContentType = _cursor.getColumnIndexOrThrow("lastContentType");
      final int _cursorIndexOfLastMsgTime = _cursor.getColumnIndexOrThrow("lastMsgTime");
      final int _cursorIndexOfTopTime = _cursor.getColumnIndexOrThrow("topTime");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfDraftContent = _cursor.getColumnIndexOrThrow("draft_content");
      final int _cursorIndexOfEncryptType = _cursor.getColumnIndexOrThrow("encrypt_type");
      final int _cursorIndexOfEncryptMethod = _cursor.getColumnIndexOrThrow("encryptMethod");
      final int _cursorIndexOfEncryptContent = _cursor.getColumnIndexOrThrow("encryptContent");
      final int _cursorIndexOfMessageDnd = _cursor.getColumnIndexOrThrow("messageDnd");
      final int _cursorIndexOfMessageAtType = _cursor.getColumnIndexOrThrow("messageAtType");
      final int _cursorIndexOfValidReceivers = _cursor.getColumnIndexOrThrow("validReceivers");
      final int _cursorIndexOfIsFired = _cursor.getColumnIndexOrThrow("isFired");
      final int _cursorIndexOfMsgStatus = _cursor.getColumnIndexOrThrow("msgStatus");
      final int _cursorIndexOfAtType = _cursor.getColumnIndexOrThrow("atType");
      final int _cursorIndexOfAtValue = _cursor.getColumnIndexOrThrow("atValue");
      final int _cursorIndexOfAtMsgId = _cursor.getColumnIndexOrThrow("atMsgId");
      final int _cursorIndexOfAtIsShow = _cursor.getColumnIndexOrThrow("atISShow");
      final int _cursorIndexOfLastTemplateType = _cursor.getColumnIndexOrThrow("lastTemplateType");
      final int _cursorIndexOfIsPublic = _cursor.getColumnIndexOrThrow("ispublic");
      final int _cursorIndexOfNoticeType = _cursor.getColumnIndexOrThrow("NOTICE_TYPE");
      final int _cursorIndexOfNoticeParam = _cursor.getColumnIndexOrThrow("NOTICE_PARAM");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      // No ORDER BY is given, so the order of multiple matches is whatever SQLite produces.
      final List<ConversationsEntity> _result = new ArrayList<ConversationsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConversationsEntity _item;
        _item = new ConversationsEntity();
        final String _tmpConversId;
        _tmpConversId = _cursor.getString(_cursorIndexOfConversId);
        _item.setConversId(_tmpConversId);
        final String _tmpConveresName;
        _tmpConveresName = _cursor.getString(_cursorIndexOfConveresName);
        _item.setConveresName(_tmpConveresName);
        final int _tmpMsgCategory;
        _tmpMsgCategory = _cursor.getInt(_cursorIndexOfMsgCategory);
        _item.setMsgCategory(_tmpMsgCategory);
        final String _tmpLastMsgId;
        _tmpLastMsgId = _cursor.getString(_cursorIndexOfLastMsgId);
        _item.setLastMsgId(_tmpLastMsgId);
        final String _tmpLastSender;
        _tmpLastSender = _cursor.getString(_cursorIndexOfLastSender);
        _item.setLastSender(_tmpLastSender);
        final String _tmpLastSenderName;
        _tmpLastSenderName = _cursor.getString(_cursorIndexOfLastSenderName);
        _item.setLastSenderName(_tmpLastSenderName);
        final String _tmpLastContent;
        _tmpLastContent = _cursor.getString(_cursorIndexOfLastContent);
        _item.setLastContent(_tmpLastContent);
        final int _tmpLastContentType;
        _tmpLastContentType = _cursor.getInt(_cursorIndexOfLastContentType);
        _item.setLastContentType(_tmpLastContentType);
        final String _tmpLastMsgTime;
        _tmpLastMsgTime = _cursor.getString(_cursorIndexOfLastMsgTime);
        _item.setLastMsgTime(_tmpLastMsgTime);
        final String _tmpTopTime;
        _tmpTopTime = _cursor.getString(_cursorIndexOfTopTime);
        _item.setTopTime(_tmpTopTime);
        final String _tmpCompanyId;
        _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final String _tmpDraftContent;
        _tmpDraftContent = _cursor.getString(_cursorIndexOfDraftContent);
        _item.setDraftContent(_tmpDraftContent);
        final int _tmpEncryptType;
        _tmpEncryptType = _cursor.getInt(_cursorIndexOfEncryptType);
        _item.setEncryptType(_tmpEncryptType);
        final int _tmpEncryptMethod;
        _tmpEncryptMethod = _cursor.getInt(_cursorIndexOfEncryptMethod);
        _item.setEncryptMethod(_tmpEncryptMethod);
        final String _tmpEncryptContent;
        _tmpEncryptContent = _cursor.getString(_cursorIndexOfEncryptContent);
        _item.setEncryptContent(_tmpEncryptContent);
        final int _tmpMessageDnd;
        _tmpMessageDnd = _cursor.getInt(_cursorIndexOfMessageDnd);
        _item.setMessageDnd(_tmpMessageDnd);
        final int _tmpMessageAtType;
        _tmpMessageAtType = _cursor.getInt(_cursorIndexOfMessageAtType);
        _item.setMessageAtType(_tmpMessageAtType);
        final String _tmpValidReceivers;
        _tmpValidReceivers = _cursor.getString(_cursorIndexOfValidReceivers);
        _item.setValidReceivers(_tmpValidReceivers);
        final int _tmpIsFired;
        _tmpIsFired = _cursor.getInt(_cursorIndexOfIsFired);
        _item.setIsFired(_tmpIsFired);
        final int _tmpMsgStatus;
        _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _item.setMsgStatus(_tmpMsgStatus);
        final int _tmpAtType;
        _tmpAtType = _cursor.getInt(_cursorIndexOfAtType);
        _item.setAtType(_tmpAtType);
        final String _tmpAtValue;
        _tmpAtValue = _cursor.getString(_cursorIndexOfAtValue);
        _item.setAtValue(_tmpAtValue);
        final String _tmpAtMsgId;
        _tmpAtMsgId = _cursor.getString(_cursorIndexOfAtMsgId);
        _item.setAtMsgId(_tmpAtMsgId);
        final int _tmpAtIsShow;
        _tmpAtIsShow = _cursor.getInt(_cursorIndexOfAtIsShow);
        _item.setAtIsShow(_tmpAtIsShow);
        final int _tmpLastTemplateType;
        _tmpLastTemplateType = _cursor.getInt(_cursorIndexOfLastTemplateType);
        _item.setLastTemplateType(_tmpLastTemplateType);
        final int _tmpIsPublic;
        _tmpIsPublic = _cursor.getInt(_cursorIndexOfIsPublic);
        _item.setIsPublic(_tmpIsPublic);
        final int _tmpNoticeType;
        _tmpNoticeType = _cursor.getInt(_cursorIndexOfNoticeType);
        _item.setNoticeType(_tmpNoticeType);
        final String _tmpNoticeParam;
        _tmpNoticeParam = _cursor.getString(_cursorIndexOfNoticeParam);
        _item.setNoticeParam(_tmpNoticeParam);
        final String _tmpExt0;
        _tmpExt0 = _cursor.getString(_cursorIndexOfExt0);
        _item.setExt0(_tmpExt0);
        final String _tmpExt1;
        _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
        _item.setExt1(_tmpExt1);
        final String _tmpExt2;
        _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
        _item.setExt2(_tmpExt2);
        _result.add(_item);
      }
      // Callers that need one conversation can take the first element after checking that the list
      // is not empty.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the conversation whose lastMsgId equals the argument, or null when no row matches or
   * the argument is null.
   */
  @Override
  public ConversationsEntity queryByMsgId(final String lastMsgId) {
    final String _sql = "select * from table_conversations where lastMsgId in(?)";
    // One argument for the single placeholder; the query object goes back to the pool in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (lastMsgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lastMsgId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfConversId = _cursor.getColumnIndexOrThrow("conversId");
      final int _cursorIndexOfConveresName = _cursor.getColumnIndexOrThrow("converesName");
      final int _cursorIndexOfMsgCategory = _cursor.getColumnIndexOrThrow("msgCategory");
      final int _cursorIndexOfLastMsgId = _cursor.getColumnIndexOrThrow("lastMsgId");
      final int _cursorIndexOfLastSender = _cursor.getColumnIndexOrThrow("lastSender");
      final int _cursorIndexOfLastSenderName = _cursor.getColumnIndexOrThrow("lastSenderName");
      final int _cursorIndexOfLastContent = _cursor.getColumnIndexOrThrow("lastContent");
      final int _cursorIndexOfLastContentType = _cursor.getColumnIndexOrThrow("lastContentType");
      final int _cursorIndexOfLastMsgTime = _cursor.getColumnIndexOrThrow("lastMsgTime");
      final int _cursorIndexOfTopTime = _cursor.getColumnIndexOrThrow("topTime");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfDraftContent = _cursor.getColumnIndexOrThrow("draft_content");
      final int _cursorIndexOfEncryptType = _cursor.getColumnIndexOrThrow("encrypt_type");
      final int _cursorIndexOfEncryptMethod = _cursor.getColumnIndexOrThrow("encryptMethod");
      final int _cursorIndexOfEncryptContent = _cursor.getColumnIndexOrThrow("encryptContent");
      final int _cursorIndexOfMessageDnd = _cursor.getColumnIndexOrThrow("messageDnd");
      final int _cursorIndexOfMessageAtType = _cursor.getColumnIndexOrThrow("messageAtType");
      final int _cursorIndexOfValidReceivers = _cursor.getColumnIndexOrThrow("validReceivers");
      final int _cursorIndexOfIsFired = _cursor.getColumnIndexOrThrow("isFired");
      final int _cursorIndexOfMsgStatus = _cursor.getColumnIndexOrThrow("msgStatus");
      final int _cursorIndexOfAtType = _cursor.getColumnIndexOrThrow("atType");
      final int _cursorIndexOfAtValue = _cursor.getColumnIndexOrThrow("atValue");
      final int _cursorIndexOfAtMsgId = _cursor.getColumnIndexOrThrow("atMsgId");
      final int _cursorIndexOfAtIsShow = _cursor.getColumnIndexOrThrow("atISShow");
      final int _cursorIndexOfLastTemplateType = _cursor.getColumnIndexOrThrow("lastTemplateType");
      final int _cursorIndexOfIsPublic = _cursor.getColumnIndexOrThrow("ispublic");
      final int _cursorIndexOfNoticeType = _cursor.getColumnIndexOrThrow("NOTICE_TYPE");
      final int _cursorIndexOfNoticeParam = _cursor.getColumnIndexOrThrow("NOTICE_PARAM");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      // _result is final and assigned in exactly one branch below, either a filled entity or null.
      final ConversationsEntity _result;
      // moveToFirst reads only the first matching row. If several rows share this lastMsgId, the
      // rest are ignored, and with no ORDER BY which row comes first is not fixed.
      if(_cursor.moveToFirst()) {
        // Only the first row is mapped, using the same 31 column reads as the list methods but
        // writing into _result directly.
        _result = new ConversationsEntity();
        final String _tmpConversId;
        _tmpConversId = _cursor.getString(_cursorIndexOfConversId);
        _result.setConversId(_tmpConversId);
        final String _tmpConveresName;
        _tmpConveresName = _cursor.getString(_cursorIndexOfConveresName);
        _result.setConveresName(_tmpConveresName);
        final int _tmpMsgCategory;
        _tmpMsgCategory = _cursor.getInt(_cursorIndexOfMsgCategory);
        _result.setMsgCategory(_tmpMsgCategory);
        final String _tmpLastMsgId;
        _tmpLastMsgId = _cursor.getString(_cursorIndexOfLastMsgId);
        _result.setLastMsgId(_tmpLastMsgId);
        final String _tmpLastSender;
        _tmpLastSender = _cursor.getString(_cursorIndexOfLastSender);
        _result.setLastSender(_tmpLastSender);
        final String _tmpLastSenderName;
        _tmpLastSenderName = _cursor.getString(_cursorIndexOfLastSenderName);
        _result.setLastSenderName(_tmpLastSenderName);
        final String _tmpLastContent;
        _tmpLastContent = _cursor.getString(_cursorIndexOfLastContent);
        _result.setLastContent(_tmpLastContent);
        final int _tmpLastContentType;
        _tmpLastContentType = _cursor.getInt(_cursorIndexOfLastContentType);
        _result.setLastContentType(_tmpLastContentType);
        final String _tmpLastMsgTime;
        _tmpLastMsgTime = _cursor.getString(_cursorIndexOfLastMsgTime);
        _result.setLastMsgTime(_tmpLastMsgTime);
        final String _tmpTopTime;
        _tmpTopTime = _cursor.getString(_cursorIndexOfTopTime);
        _result.setTopTime(_tmpTopTime);
        final String _tmpCompanyId;
        _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        _result.setCompanyId(_tmpCompanyId);
        final String _tmpDraftContent;
        _tmpDraftContent = _cursor.getString(_cursorIndexOfDraftContent);
        _result.setDraftContent(_tmpDraftContent);
        final int _tmpEncryptType;
        _tmpEncryptType = _cursor.getInt(_cursorIndexOfEncryptType);
        _result.setEncryptType(_tmpEncryptType);
        final int _tmpEncryptMethod;
        _tmpEncryptMethod = _cursor.getInt(_cursorIndexOfEncryptMethod);
        _result.setEncryptMethod(_tmpEncryptMethod);
        final String _tmpEncryptContent;
        _tmpEncryptContent = _cursor.getString(_cursorIndexOfEncryptContent);
        _result.setEncryptContent(_tmpEncryptContent);
        final int _tmpMessageDnd;
        _tmpMessageDnd = _cursor.getInt(_cursorIndexOfMessageDnd);
        _result.setMessageDnd(_tmpMessageDnd);
        final int _tmpMessageAtType;
        _tmpMessageAtType = _cursor.getInt(_cursorIndexOfMessageAtType);
        _result.setMessageAtType(_tmpMessageAtType);
        final String _tmpValidReceivers;
        _tmpValidReceivers = _cursor.getString(_cursorIndexOfValidReceivers);
        _result.setValidReceivers(_tmpValidReceivers);
        final int _tmpIsFired;
        _tmpIsFired = _cursor.getInt(_cursorIndexOfIsFired);
        _result.setIsFired(_tmpIsFired);
        final int _tmpMsgStatus;
        _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _result.setMsgStatus(_tmpMsgStatus);
        final int _tmpAtType;
        _tmpAtType = _cursor.getInt(_cursorIndexOfAtType);
        _result.setAtType(_tmpAtType);
        final String _tmpAtValue;
        _tmpAtValue = _cursor.getString(_cursorIndexOfAtValue);
        _result.setAtValue(_tmpAtValue);
        final String _tmpAtMsgId;
        _tmpAtMsgId = _cursor.getString(_cursorIndexOfAtMsgId);
        _result.setAtMsgId(_tmpAtMsgId);
        final int _tmpAtIsShow;
        _tmpAtIsShow = _cursor.getInt(_cursorIndexOfAtIsShow);
        _result.setAtIsShow(_tmpAtIsShow);
        final int _tmpLastTemplateType;
        _tmpLastTemplateType = _cursor.getInt(_cursorIndexOfLastTemplateType);
        _result.setLastTemplateType(_tmpLastTemplateType);
        final int _tmpIsPublic;
        _tmpIsPublic = _cursor.getInt(_cursorIndexOfIsPublic);
        _result.setIsPublic(_tmpIsPublic);
        final int _tmpNoticeType;
        _tmpNoticeType = _cursor.getInt(_cursorIndexOfNoticeType);
        _result.setNoticeType(_tmpNoticeType);
        final String _tmpNoticeParam;
        _tmpNoticeParam = _cursor.getString(_cursorIndexOfNoticeParam);
        _result.setNoticeParam(_tmpNoticeParam);
        final String _tmpExt0;
        _tmpExt0 = _cursor.getString(_cursorIndexOfExt0);
        _result.setExt0(_tmpExt0);
        final String _tmpExt1;
        _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
        _result.setExt1(_tmpExt1);
        final String _tmpExt2;
        _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
        _result.setExt2(_tmpExt2);
      } else {
        // No matching row gives null rather than an empty entity, so callers must check for null
        // before using the result.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both the found and the not-found path and also when a column read throws, so the
      // cursor and the pooled query are always freed.
      _cursor.close();
      _statement.release();
    }
  }
}

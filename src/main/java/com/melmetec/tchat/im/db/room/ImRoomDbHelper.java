/*
 * Opens the instant-messaging database through the base helper and hands out its DAOs. initDb
 * makes the file name end in the _im.db suffix, then calls initRoom with a callback. On first
 * creation only, that callback adds three indexes on table_messages and a trigger that ties group
 * message status rows to message deletion. Each DAO getter lazily casts the base helper's
 * RoomDatabase to AbstractImRoomDatabase and caches it in mImRoomDatabase; it returns null while
 * no such database is available. closeDb clears that cache, so the next getter fetches the
 * database again.
 */
package com.melmetec.tchat.im.db.room;

import android.os.Handler;
import android.text.TextUtils;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.melmetec.tchat.db.helper.AbstractRoomDbHelper;
import com.melmetec.tchat.im.db.room.dao.ChatMessageDao;
import com.melmetec.tchat.im.db.room.dao.ConversationsDao;
import com.melmetec.tchat.im.db.room.dao.FavoriteGifDao;
import com.melmetec.tchat.im.db.room.dao.GroupMsgStatusDao;
import com.melmetec.tchat.im.db.room.dao.MstpMsgTempDao;
import com.melmetec.tchat.im.db.room.dao.MelmetecNotifyDao;
import com.melmetec.tchat.im.db.room.dao.UnDecodeMsgDao;

import java.lang.ref.WeakReference;

/**
 * Function: IM DB帮助类
 */
public class ImRoomDbHelper extends AbstractRoomDbHelper implements IImRoomDbHelper {
    /**
     * Created only in onRoomCreate. Because of IF NOT EXISTS, running it again leaves an existing
     * index with this name alone.
     */
    private static final String CREATE_CHATMSGINDEX22_SQL = "CREATE INDEX IF NOT EXISTS idxChatMsg22 ON table_messages(companyId,senderId,receiverId,msgCategory,isFiredAck)";
    private static final String CREATE_CHATMSGINDEX3_SQL = "CREATE INDEX IF NOT EXISTS idxChatMsg3 ON table_messages(companyId,msgCategory,msgStatus)";
    private static final String CREATE_CHATMSGINDEX_SQL = "CREATE INDEX IF NOT EXISTS idxChatMsg1 ON table_messages(msgId,isSend)";
    /**
     * Before a row of table_messages is deleted, removes the table_group_msgstatus rows with the
     * same msgId. Deleting a message therefore also drops its status rows without any call to
     * GroupMsgStatusDao.
     */
    private static final String CREATE_TRIGGER1_SQL = "CREATE TRIGGER GroupMsgStatustrigger1 before delete on table_messages begin delete from table_group_msgstatus where msgId = old.msgId; end;";
    private static final String DROP_CHATMSGINDEX2_SQL = "DROP INDEX IF EXISTS idxChatMsg2";
    private final static String TAG = "ImRoomDbHelper";
    private final int MAX = 20000;
    /**
     * Typed view of the base helper's database, filled lazily by getDatabase and cleared by
     * closeDb.
     */
    private AbstractImRoomDatabase mImRoomDatabase;

    public ImRoomDbHelper(WeakReference<Handler> weakReference) {
        super(weakReference);
    }

    /**
     * Returns the cached database if there is one. Otherwise it asks the base helper and caches
     * the result only when it is an AbstractImRoomDatabase. A null or differently typed database
     * yields null, and the next call tries again.
     */
    private AbstractImRoomDatabase getDatabase() {
        if (mImRoomDatabase != null) {
            return mImRoomDatabase;
        }
        RoomDatabase db = getRoomDatabase();
        if (db instanceof AbstractImRoomDatabase) {
            mImRoomDatabase = (AbstractImRoomDatabase) db;
        }
        return mImRoomDatabase;
    }

    @Override
    protected void closeDb() {
        // Drops only the cached reference. The next DAO getter goes back through getRoomDatabase.
        mImRoomDatabase = null;
    }

    /**
     * Every DAO getter follows this pattern. It refreshes the cache through getDatabase and
     * returns null instead of throwing when no database is available, so callers must check the
     * result for null.
     */
    @Override
    public ChatMessageDao getChatMessageDao() {
        mImRoomDatabase = getDatabase();
        if (mImRoomDatabase != null) {
            return mImRoomDatabase.getChatMessageDao();
        }
        return null;
    }

    @Override
    public ConversationsDao getConversationsDao() {
        mImRoomDatabase = getDatabase();
        if (mImRoomDatabase != null) {
            return mImRoomDatabase.getConversationsDao();
        }
        return null;
    }


    @Override
    public FavoriteGifDao getFavoriteGifDao() {
        mImRoomDatabase = getDatabase();
        if (mImRoomDatabase != null) {
            return mImRoomDatabase.getFavoriteGifDao();
        }
        return null;
    }


    @Override
    public GroupMsgStatusDao getGroupMsgStatusDao() {
        mImRoomDatabase = getDatabase();
        if (mImRoomDatabase != null) {
            return mImRoomDatabase.getGroupMsgStatusDao();
        }
        return null;
    }

    @Override
    public MstpMsgTempDao getMstpMsgTempDao() {
        mImRoomDatabase = getDatabase();
        if (mImRoomDatabase != null) {
            return mImRoomDatabase.getMstpMsgTempDao();
        }
        return null;
    }


    @Override
    public MelmetecNotifyDao getMelmetecNotifyDao() {
        mImRoomDatabase = getDatabase();
        if (mImRoomDatabase != null) {
            return mImRoomDatabase.getMelmetecNotifyDao();
        }
        return null;
    }

    @Override
    public UnDecodeMsgDao getUnDecodeMsgDao() {
        mImRoomDatabase = getDatabase();
        if (mImRoomDatabase != null) {
            return mImRoomDatabase.getUnDecodeMsgDao();
        }
        return null;
    }

    /**
     * For example, "/data/u1" becomes "/data/u1_im.db", while "/data/u1_im.db" is kept unchanged.
     * A null or empty path skips the suffix and is passed to initRoom as it is.
     */
    @Override
    public void initDb(String pathFile, String password) {
        String fileName = pathFile;
        if (!TextUtils.isEmpty(fileName)) {

            if (!fileName.endsWith(AbstractImRoomDatabase.IM_DB_POSFIX)) {
                fileName = fileName + AbstractImRoomDatabase.IM_DB_POSFIX;
            }
        }

        initRoom(fileName, password, AbstractImRoomDatabase.class, new RoomDatabase.Callback() {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                super.onCreate(db);
                onRoomCreate(db);
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                super.onOpen(db);
            }

        }, new Migration[]{});
    }

    /**
     * Runs the three index statements and then the trigger on the handle passed to onCreate.
     * Unlike the index statements, the trigger statement has no IF NOT EXISTS, so running this
     * twice on the same file fails at CREATE TRIGGER.
     */
    @Override
    protected void onRoomCreate(SupportSQLiteDatabase db) {
        db.execSQL(CREATE_CHATMSGINDEX22_SQL);
        db.execSQL(CREATE_CHATMSGINDEX3_SQL);
        db.execSQL(CREATE_CHATMSGINDEX_SQL);
        db.execSQL(CREATE_TRIGGER1_SQL);
    }

    /**
     * Returns zero, so the base helper is given no delay.
     */
    @Override
    protected long getDelay() {
        return 0l;
    }

    /**
     * Calls onRoomOpen on every check and then returns true, whatever state the database is in.
     */
    @Override
    public boolean isOpened() {
        onRoomOpen();
        return true;
    }
}

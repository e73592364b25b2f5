/*
 * Gives the download module its Room database and DAOs on top of a shared base helper. initDb
 * derives the database name from the account, then passes it with the password, the
 * AbstractDownloadRoomDatabase class, a create/open callback and an empty migration list to
 * initRoom. Each DAO getter fetches the base helper's RoomDatabase on first use, caches it in db,
 * and returns null while none is available. closeDb clears that cache so the next getter fetches
 * again.
 */
package com.melmetec.tchat.download.db.room;

import android.os.Handler;
import android.text.TextUtils;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.melmetec.tchat.db.helper.AbstractRoomDbHelper;
import com.melmetec.tchat.download.db.room.dao.AccessoryDao;
import com.melmetec.tchat.download.db.room.dao.DownloadRecordDao;
import com.melmetec.tchat.download.db.room.dao.FileInfoDao;

import java.lang.ref.WeakReference;

public class DownloadRoomDbHelper extends AbstractRoomDbHelper implements IDownloadRoomDbHelper {

    private static final String TAG = "DownloadRoomDbHelper";
    /**
     * Cached typed database; null until getDatabase finds an AbstractDownloadRoomDatabase, and
     * again after closeDb.
     */
    private AbstractDownloadRoomDatabase db;

    public DownloadRoomDbHelper(WeakReference<Handler> reference) {
        super(reference);
    }

    /**
     * Returns the cache, or else asks the base helper and caches the result only if it has the
     * right type; a null or other type leaves db null, so the call returns null and retries next
     * time.
     */
    private AbstractDownloadRoomDatabase getDatabase() {
        if (db != null) {
            return db;
        }
        RoomDatabase roomDatabase = getRoomDatabase();
        if (roomDatabase instanceof AbstractDownloadRoomDatabase) {
            db = (AbstractDownloadRoomDatabase) roomDatabase;
        }
        return db;
    }

    @Override
    protected void closeDb() {
        db = null;
    }

    @Override
    public AccessoryDao getAccessoryDao() {
        db = getDatabase();
        if (db == null) {
            return null;
        }
        return db.getAccessoryDao();
    }

    @Override
    public DownloadRecordDao getDownloadRecordDao() {
        db = getDatabase();
        if (db == null) {
            return null;
        }
        return db.getDownloadRecordDao();
    }

    @Override
    public FileInfoDao getFileInfoDao() {
        db = getDatabase();
        if (db == null) {
            return null;
        }
        return db.getFileInfoDao();
    }

    @Override
    public void initDb(String account, String passwd) {
        // Example: "user1" becomes "user1_download.db", while "user1_download.db" stays as is; a
        // null or empty account passes through unchanged.
        if (!TextUtils.isEmpty(account) && !account.endsWith("_download.db")) {
            account = account + "_download.db";
        }
        initRoom(
                account,
                passwd,
                AbstractDownloadRoomDatabase.class,
                new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        super.onCreate(db);
                        // Room calls onCreate only when the database file is first created, not on
                        // each open.
                        onRoomCreate(db);
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase db) {
                        super.onOpen(db);
                    }
                },
                new Migration[]{}
        );
    }

    @Override
    public boolean isOpened() {
        // Returns true whatever onRoomOpen does.
        onRoomOpen();
        return true;
    }

}

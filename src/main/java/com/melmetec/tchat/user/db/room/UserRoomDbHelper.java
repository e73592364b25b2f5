/*
 * Opens the per-user Room database through AbstractRoomDbHelper and hands out its DAOs. initDb
 * makes sure the file name ends in "_user.db" and registers a callback. getDatabase caches the
 * AbstractUserRoomDatabase that the base class returns, and closeDb clears that cache. Both DAO
 * getters return null while no such database is open.
 */
package com.melmetec.tchat.user.db.room;

import android.os.Handler;
import android.text.TextUtils;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.melmetec.tchat.db.helper.AbstractRoomDbHelper;
import com.melmetec.tchat.user.db.room.dao.AccessKeyDao;
import com.melmetec.tchat.user.db.room.dao.PubPrivateKeysDao;

import java.lang.ref.WeakReference;

public class UserRoomDbHelper extends AbstractRoomDbHelper implements IUserRoomDbHelper {
    private static final String TAG = "UserRoomDbHelper";
    private AbstractUserRoomDatabase mUserRoomDatabase;

    public UserRoomDbHelper(WeakReference<Handler> handler){
        super(handler);
    }

    /**
     * The base class's database is cached only if it is an AbstractUserRoomDatabase; otherwise the
     * field stays null and the next call tries again.
     */
    private AbstractUserRoomDatabase getDatabase(){
        if(null != mUserRoomDatabase){
            return mUserRoomDatabase;
        }

        RoomDatabase database = getRoomDatabase();
        if(database instanceof AbstractUserRoomDatabase){
            mUserRoomDatabase = (AbstractUserRoomDatabase)database;
        }

        return mUserRoomDatabase;
    }

    /**
     * Clearing the cache makes the next DAO request fetch the database from the base class again
     * instead of reusing a closed one.
     */
    @Override
    protected void closeDb() {
        mUserRoomDatabase = null;
    }

    @Override
    protected boolean initImediately() {
        return true;
    }

    @Override
    public AccessKeyDao getAccessKeyDao(){
        mUserRoomDatabase = getDatabase();
        return null != mUserRoomDatabase ? mUserRoomDatabase.getAccessKeyDao() : null;
    }

    @Override
    public PubPrivateKeysDao getPubPrivateKeysDao(){
        mUserRoomDatabase = getDatabase();
        return null != mUserRoomDatabase ? mUserRoomDatabase.getPubPrivateKeysDao() : null;
    }

    @Override
    public void initDb(String dbName, String key) {
        // Example: "abc" becomes "abc_user.db", "abc_user.db" stays as it is, and a null or empty
        // name is passed on unchanged.
        if(!TextUtils.isEmpty(dbName) && !dbName.endsWith(AbstractUserRoomDatabase.USER_DB_POSFIX)){
            dbName = dbName + AbstractUserRoomDatabase.USER_DB_POSFIX;
        }

        // The empty Migration array gives Room no upgrade paths, which fits schema version 1. The
        // callback's onCreate forwards the new database to onRoomCreate.
        initRoom(dbName, key,AbstractUserRoomDatabase.class, new RoomDatabase.Callback() {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                super.onCreate(db);
                onRoomCreate(db);
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                super.onOpen(db);
            }
        }, new Migration[0]);
    }

    @Override
    public boolean isOpened() {
        // Notifies the base class through onRoomOpen, then reports true in every case.
        onRoomOpen();
        return true;
    }
}

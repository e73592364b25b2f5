/*
 * Opens the robot plugin database through AbstractRoomDbHelper and caches the typed
 * BaseRobotRoomDatabase so it can hand out its DAO. initDb names the file and passes the creation
 * callback. getRobotPluginDao returns null whenever the base helper holds no
 * BaseRobotRoomDatabase.
 */
package com.melmetec.tchat.robotplugin.db.room;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.melmetec.tchat.db.helper.AbstractRoomDbHelper;
import com.melmetec.tchat.robotplugin.db.room.dao.RobotPluginDao;

import java.lang.ref.WeakReference;

public class RobotRoomDbHelper extends AbstractRoomDbHelper implements IRobotPluginRoomDbHelper {

    private static final String TAG = "RobotRoomDbHelper";

    private BaseRobotRoomDatabase mDb;

    public RobotRoomDbHelper(WeakReference<Handler> uiCallback) {
        super(uiCallback);
    }

    /**
     * Caches the cast result. If the base helper returns some other RoomDatabase or none, mDb
     * stays null and so does the result.
     */
    private BaseRobotRoomDatabase getDatabase() {
        if (mDb != null) {
            return mDb;
        }
        RoomDatabase rdb = getRoomDatabase();
        if (rdb instanceof BaseRobotRoomDatabase) {
            mDb = (BaseRobotRoomDatabase) rdb;
        }
        return mDb;
    }

    @Override
    protected void closeDb() {
        // Only the cached reference is dropped here. The next getDatabase call fetches the
        // database from the base helper again.
        mDb = null;
    }

    @Override
    public RobotPluginDao getRobotPluginDao() {
        mDb = getDatabase();
        if (mDb != null) {
            return mDb.getRobotPluginDao();
        }

        return null;
    }

    @Override
    protected long getDelay() {
        return 0;
    }

    @Override
    public void initDb(String uid, String password) {
        // The suffix is appended once: a uid of "42" becomes "42_robot.db". A name that already
        // ends in _robot.db, or an empty uid, is left unchanged.
        if (!TextUtils.isEmpty(uid) && !uid.endsWith(BaseRobotRoomDatabase.CONTACTDB_POSFIX)) {
            uid = uid + BaseRobotRoomDatabase.CONTACTDB_POSFIX;
        }

        // An empty Migration array is passed, so no upgrade steps are registered. onCreate
        // forwards the new database to onRoomCreate after Room's own callback work.
        initRoom(uid, password, BaseRobotRoomDatabase.class, new RoomDatabase.Callback() {

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                super.onCreate(db);
                onRoomCreate(db);
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                super.onOpen(db);
            }
        }, new Migration[0]);
    }

    @Override
    public boolean isOpened() {
        onRoomOpen();
        return true;
    }
}

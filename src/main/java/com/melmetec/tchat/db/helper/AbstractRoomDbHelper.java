/*
 * Helpers built on this class open a Room database encrypted with WCDB, and each one registers
 * itself with WiDbHelperMgr, which then calls initRoomDb and closeRoomDb on every registered
 * helper. initRoomDb runs the subclass's initDb either at once or later on the calling thread's
 * message queue. initRoom builds the Room instance but does not open the file. The file opens only
 * when getRoomDatabase runs on a non-main thread, either on demand or from a delayed task posted
 * to the optional handler. The fields db, supportSQLiteDatabase and isClosed together decide
 * whether getRoomDatabase returns a usable instance.
 */
package com.melmetec.tchat.db.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.db.dao.IRoomDbHelper;
import com.melmetec.tchat.db.wcdb.DefaultRoomOpenHelper;
import com.melmetec.tchat.db.wcdb.WcdbOpenHelperFactory;
import com.melmetec.tchat.log.PLog;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory;

import java.lang.ref.WeakReference;

public abstract class AbstractRoomDbHelper implements IRoomDbHelper {
    private static final String TAG = "AbstractRoomDbHelper";
    /**
     * KDF iteration count applied in initRoom; the database name gets the matching "_100" suffix
     * from ITERATION_100.
     */
    private static final int WCDB_ITERATION_100 = 100;
    private static final int WCDB_ITERATION_64000 = 64000;
    /**
     * 1024 * 4 = 4096, the cipher page size set on SQLiteCipherSpec.
     */
    private static final int WCDB_PAGESIZE = 1024 * 4;

    private static final String ITERATION_100 = "_100";
    public static final String WAL = "-wal";
    public static final String SHM = "-shm";
    /**
     * Optional handler for the first delayed open. It is held weakly, so if the handler is gone
     * that step is skipped.
     */
    private WeakReference<Handler> weakHandler = null;

    /**
     * Static, so initRoom calls on all helper instances are serialized against each other.
     */
    private static final Object ROOM_DB_LOCK = new Object();
    private static final long DEFAULT_DELAY = 10 * 1000;

    private String mDbName;
    private String mDbKey;
    private RoomDatabase db;
    private RoomDatabase defaultRoomDatabase;
    /**
     * True before initRoom first builds or reuses a database, and again after closeRoomDb. While
     * it is true, getRoomDatabase returns null.
     */
    private boolean isClosed = true;
    /**
     * Cached result of getWritableDatabase. A non-null value means the file is open and
     * getRoomDatabase can return db at once.
     */
    private SupportSQLiteDatabase supportSQLiteDatabase;

    /**
     * Registering lets WiDbHelperMgr.initDb and closeRoom reach this helper; the manager keeps a
     * strong reference to it in its list.
     */
    public AbstractRoomDbHelper() {
        WiDbHelperMgr.getInstance().registerRoomDbHelper(this);
    }

    public AbstractRoomDbHelper(WeakReference<Handler> handler) {
        this.weakHandler = handler;
        WiDbHelperMgr.getInstance().registerRoomDbHelper(this);
    }

    /**
     * 创建默认的room数据库对象
     */
    private RoomDatabase createDefaultRoom() {
        // Memoized per helper, so repeated empty-name initRoom calls reuse one placeholder whose
        // open helper is DefaultRoomOpenHelper and which has no invalidation tracker.
        if (defaultRoomDatabase != null) {
            return defaultRoomDatabase;
        }
        defaultRoomDatabase = new RoomDatabase() {
            @Override
            protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
                return new DefaultRoomOpenHelper();
            }

            @Override
            protected InvalidationTracker createInvalidationTracker() {
                return null;
            }

            @Override
            public void clearAllTables() {
            }
        };
        return defaultRoomDatabase;
    }

    @Override
    public void closeRoomDb() {
        // Clearing the cached connection forces the next getRoomDatabase after a reopen to call
        // getWritableDatabase again. The subclass's closeDb does the actual closing.
        isClosed = true;
        supportSQLiteDatabase = null;
        closeDb();
    }

    protected abstract void closeDb();

    /**
     * 获取数据库对象，必须在子线程获取
     */
    protected RoomDatabase getRoomDatabase() {
        // Order of checks: a cached connection is returned first; then a missing or closed db
        // gives null; then the main thread gives null; otherwise the file is opened and the
        // connection cached. A failed open is logged and not cached, so a later call retries it.
        if (supportSQLiteDatabase != null && db != null) {
            return db;
        }
        if (db == null || isClosed) {
            return null;
        }
        // 不能在主线程开启数据库
        if (isOnMainThread()) {
            return null;
        }

        // 初始化、需要打开数据库
        try {
            // Room opens lazily, so this call is what creates or decrypts the file and runs the
            // migrations and the open callbacks.
            supportSQLiteDatabase = db.getOpenHelper().getWritableDatabase();
            return db;
        } catch (Exception e) {
            PLog.e(TAG, "getRoomDatabase exception: " + e.getMessage());
        }

        return null;
    }

    protected void onRoomCreate(SupportSQLiteDatabase wcdb){}
    protected void onRoomOpen(){};

    /**
     * 以wcdb方式打开数据库
     */
    protected <T extends RoomDatabase> void initRoom(String dbname, String key, Class<T> database,
            RoomDatabase.Callback callback, Migration[] migration) {
        synchronized (ROOM_DB_LOCK) {
            // An empty name installs the placeholder database and leaves isClosed unchanged. The
            // raw name is stored, so a later non-empty name, which always gets the suffix, never
            // matches it.
            if (TextUtils.isEmpty(dbname)) {
                db = createDefaultRoom();
                mDbName = dbname;
                mDbKey = key;
                return;
            }

            // For example, dbname "user" with key null gives the file name "user_100" and the
            // passphrase "".
            final String roomDbName = dbname + ITERATION_100;
            final String roomDbKey = (key == null ? "" : key);
            // The same name and key with an existing instance only clears isClosed and keeps that
            // instance.
            if (roomDbName.equals(mDbName) && roomDbKey.equals(mDbKey) && db != null) {
                // 数据库已经创建和打开，不再重新打开
                isClosed = false;
                return;
            }
            mDbName = roomDbName;
            mDbKey = roomDbKey;
            // 关闭已经存在的数据库引用
            if (db != null) {
                // The old instance is closed before db is replaced; otherwise its connection would
                // stay open with no reference left to close it.
                db.close();
            }

            // The default callback only delegates to the base class. Null migrations become an
            // empty array because addMigrations takes varargs.
            RoomDatabase.Callback finalCallback = callback != null ? callback : new RoomDatabase.Callback() {

                @Override
                public void onCreate(SupportSQLiteDatabase db) {
                    super.onCreate(db);
                }

                @Override
                public void onOpen(SupportSQLiteDatabase db) {
                    super.onOpen(db);
                }
            };
            Migration[] finalMigration = (migration != null ? migration : new Migration[0]);

            SQLiteCipherSpec cipher =
                    new SQLiteCipherSpec().setPageSize(WCDB_PAGESIZE).setKDFIteration(WCDB_ITERATION_100);
            // The key bytes come from String.getBytes() in the platform default charset.
            // Write-ahead logging creates the side files with the WAL and SHM suffixes.
            WCDBOpenHelperFactory factory =
                    new WcdbOpenHelperFactory().passphrase(roomDbKey.getBytes()).cipherSpec(cipher)
                            // Enable write ahead logging.
                            .writeAheadLoggingEnabled(true)
                            // Enable asynchronous checkpoint.
                            .asyncCheckpointEnabled(true);
            // Build database
            db = Room.databaseBuilder(AbstractBase.getContext(), database, mDbName)
                    // Allow main thread queries.
                    .allowMainThreadQueries()
                    // Use WCDBOpenHelper.
                    .openHelperFactory(factory)
                    // Add a callback.
                    .addCallback(finalCallback)
                    // Add a migration.
                    .addMigrations(finalMigration)

                    .build();

            isClosed = false;

            // Without a live handler the file stays unopened until a caller invokes
            // getRoomDatabase off the main thread.
            if (weakHandler == null) {
                return;
            }
            Handler handler = weakHandler.get();
            if (handler == null) {
                return;
            }
            // 触发第一次数据库访问
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRoomDatabase();
                }
            }, getDelay());
        }
    }

    /**
     * 延迟触发打开数据库
     */
    protected long getDelay() {
        return DEFAULT_DELAY;
    }

    /**
     * 是否立即初始化数据库
     */
    protected boolean initImediately(){
        // Subclasses return true to run initDb synchronously inside initRoomDb, so its exceptions
        // reach the caller.
        return false;
    }

    public void initRoomDb(final String dbName, final String dbKey) {
        // In the deferred path, new Handler() binds to the calling thread's Looper, so the caller
        // must have one. initDb then runs after the messages already queued on that thread, and
        // any exception it throws is only logged.
        if(initImediately()){
            // 初始化数据库
            initDb(dbName, dbKey);
        }else{
            // 投递到当前线程的消息队列中延后初始化数据库
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        initDb(dbName, dbKey);
                    } catch (Exception e) {
                        PLog.e(TAG, e.getMessage());
                    }
                }
            });
        }
    }

    protected abstract void initDb(String dbName, String dbKey);

    protected boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Only later initRoom calls use the new handler; a delayed open that is already posted keeps
     * its original handler.
     */
    public void setWeakHandler(WeakReference<Handler> handler) {
        this.weakHandler = handler;
    }
}

/*
 * Process-wide registry that initializes, closes and announces the databases of every registered
 * IRoomDbHelper. initDb first enables the user cache for the given name. It then calls initRoomDb
 * on each helper in registration order and posts the completion broadcasts to the calling thread's
 * queue. AbstractRoomDbHelper instances that defer their initialization post to that same queue
 * earlier, so their initDb runs before the broadcasts on that thread. The database files
 * themselves may still open later.
 */
package com.melmetec.tchat.db.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.cache.WiCacheManagement;
import com.melmetec.tchat.db.dao.IRoomDbHelper;

import java.util.ArrayList;

/**
 * 
 * 数据库的管理类
 * 
 */
public class WiDbHelperMgr {

    private static final String CLASS_NAME = "WiDbHelperMgr";

    private Context mContext;

    private static WiDbHelperMgr sIntance;

    protected WiDbHelperMgr() {
        mContext = AbstractBase.getContext();
        roomDbHelperList = new ArrayList<>(16);
    }

    /**
     * Created lazily on the first call; every AbstractRoomDbHelper constructor calls this method
     * to register.
     */
    public static WiDbHelperMgr getInstance() {
        if (sIntance == null) {
            synchronized (WiDbHelperMgr.class) {
                if (sIntance == null) {
                    sIntance = new WiDbHelperMgr();
                }
            }
        }
        return sIntance;
    }

    public static final String DBNAME = "dbname";
    public static final String ACTION_INITDB_OK_BROADCAST = "action_initdb_ok_broadcast";
    public static final String ACTION_INITDB_OK_FIRST_BROADCAST = "action_initdb_ok_first_broadcast";

    private void initCompleted(final String dbName, String dbKey) {
        // 执行数据库的初始化
        initRoomDbHelper(dbName, dbKey);
        // 异步发送数据库初始化完成的广播
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                sendDbInitedBroadcast(dbName);
                // 依次检查数据库是否已打开
                for (IRoomDbHelper iRoomDbHelper : roomDbHelperList) {
                    if (!iRoomDbHelper.isOpened()) {
                        break;
                    }
                }
            }
        });
    }

    private void initRoomDbHelper(String dbName, String dbKey) {
        for (IRoomDbHelper iRoomDbHelper : roomDbHelperList) {
            iRoomDbHelper.initRoomDb(dbName, dbKey);
        }
    }

    private void sendDbInitedBroadcast(String dbname) {
        // 通知页面登录成功
        LocalBroadcastManager.getInstance(AbstractBase.getContext())
                .sendBroadcast(new Intent("ACTION_USER_LOGIN_SUCCESS"));

        Intent intent = new Intent(ACTION_INITDB_OK_FIRST_BROADCAST);
        intent.putExtra(DBNAME, dbname);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        Intent intentA = new Intent(ACTION_INITDB_OK_BROADCAST);
        intentA.putExtra(DBNAME, dbname);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intentA);
    }

    /**
     * 关闭Room数据库实例
     */
    public void closeRoom() {
        for (IRoomDbHelper iRoomDbHelper : roomDbHelperList) {
            iRoomDbHelper.closeRoomDb();
        }
    }

    /**
     * 初始化Room数据库连接
     */
    public void initDb(String dbName, String dbKey) {
        // 启用用户缓存
        WiCacheManagement.getInstance().initUserCache(dbName);
        // 初始化完成后的处理
        initCompleted(dbName, dbKey);
    }

    /**
     * Holds strong references in registration order. Duplicates are kept, so a helper registered
     * twice is initialized and closed twice.
     */
    private ArrayList<IRoomDbHelper> roomDbHelperList;

    /**
     * 注册数据库的操作方法类, 如果需要初始化数据库，需要对该对象进行注册
     */
    public void registerRoomDbHelper(IRoomDbHelper helper) {
        // A null helper is ignored.
        if (helper == null) {
            return;
        }
        roomDbHelperList.add(helper);
    }
}

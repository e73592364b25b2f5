/*
 * Runs as an Android bound service that keeps two process-wide registries in static concurrent
 * maps: client proxies keyed by a source string and death recipients keyed by binder. Other
 * classes reach these maps through static methods, without needing a service instance. onCreate
 * stores the application context and registers receivers for connectivity, date and package
 * broadcasts, and onDestroy unregisters them. On a connectivity change, the network state is
 * fetched as a JSON string and pushed to every registered proxy.
 */
package com.melmetec.mstplib.remote;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.IBinder.DeathRecipient;
import android.os.Process;
import android.text.TextUtils;

import com.melmetec.mstplib.NativeLoad;
import com.melmetec.mstplib.remote.mstplib.AppStatusChangeReceiver;
import com.melmetec.mstplib.remote.mstplib.MstpClientProxy;
import com.melmetec.mstplib.util.BuglyInitializer;
import com.melmetec.mstplib.util.DeviceId;
import com.melmetec.mstplib.util.MstpLog;
import com.melmetec.mstplib.util.SdkContext;
import com.melmetec.mstplib.util.ContextInitializer;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

/**
 * MSTP 服务
 *
 */
public class MstpClientService extends Service {

    /**
     * This map is static, so entries outlive any single service instance and are shared by every
     * caller in the process. ConcurrentHashMap rejects null keys and values, so a null source or
     * client passed to addMstpClient throws NullPointerException.
     */
    private static Map<String, MstpClientProxy> allMstpClient;
    private static Map<IBinder, DeathRecipient> binderToDeathNotification;
    private BroadcastReceiver mSystemEventReceivr;
    AppStatusChangeReceiver mReceiver = null;

    static {
        // Runs once, when the class is first initialized, before the two maps are created and
        // before any lifecycle callback.
        NativeLoad.load();

        allMstpClient = new ConcurrentHashMap<>();
        binderToDeathNotification = new ConcurrentHashMap<>();
    }

    public static void addMstpClient(String source, MstpClientProxy client) {
        allMstpClient.put(source, client);
    }
    public static void addNewDeathNotification(IBinder binder, IBinder.DeathRecipient recipient) {
        // 移除之前保存的 recipient
        if ( binderToDeathNotification.containsKey(binder) ) {
            // Only the map entry is dropped here; nothing in this method unlinks the earlier
            // recipient from the binder.
            binderToDeathNotification.remove(binder);
        }

        binderToDeathNotification.put(binder, recipient);
    }
    public static boolean contain(String packageName) {
        // Because the map forbids null values, a present key always has a non-null proxy, so this
        // check amounts to a key lookup.
        return allMstpClient.containsKey(packageName) && allMstpClient.get(packageName) != null;
    }
    public static boolean containDeathRecipient(IBinder binder) {
        return binderToDeathNotification.containsKey(binder);
    }

    public static Map<String, MstpClientProxy> getAllMstpClient() {
        // Returns the shared map itself, not a copy, so a caller's puts or removals change the
        // registry that every other method sees.
        return allMstpClient;
    }
    public static DeathRecipient getDeathRecipientByIBinder(IBinder binder) {
        return binderToDeathNotification.get(binder);
    }

    public static MstpClientProxy getMstpClient(String source) {
        return allMstpClient.get(source);
    }
    /**
     * 监听包操作
     */
    private void monitorPackageOperate() {
        mReceiver = new AppStatusChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_RESTARTED);
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of the three actions.
        filter.addDataScheme("package");
        registerReceiver(mReceiver,filter);
    }
    private void monitorSystemEvent() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_DATE_CHANGED); // 监听系统时间变化
        // The receiver is kept in a field so that undoMonitorSystemEvent can unregister the same
        // instance later.
        mSystemEventReceivr = new SystemEventReceiver();

        registerReceiver(mSystemEventReceivr, filter);
    }
    public static MstpClientProxy removeMstpClient(String source) {
        return allMstpClient.remove(source);
    }
    private void undoMonitorPackageOperate() {
        if(mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }
    private void undoMonitorSystemEvent() {
        unregisterReceiver(mSystemEventReceivr);
        mSystemEventReceivr = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        MstpLog.info("onBind");
        ServiceBinder binder = new ServiceBinder(this);
        MstpLog.info("onBind end, and binder is " + binder + ", my pid is " + Process.myPid());
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        MstpLog.info("onCreate");

        // Both contexts are set before the receivers are registered, so they are in place before
        // any broadcast callback can run.
        SdkContext.setContext(getApplicationContext());
        DeviceId.setContext(getApplicationContext());
        monitorSystemEvent(); // 监听系统消息
        monitorPackageOperate(); // 监听包操作
        BuglyInitializer.initialize(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        MstpLog.info("onDestroy");
        undoMonitorSystemEvent();
        undoMonitorPackageOperate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        MstpLog.info("onLowMemory");
    }
    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        MstpLog.info("onRebind");
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        /* START_REDELIVER_INTENT 重试最后一次的 Intent
         * START_NOT_STICKY service 被 kill 时将服务放置为 started 状态，但并不重新调用 onStartCommand()，直至有明确的请求开始服务。
         * START_STICKY 会在系统有足够内存时，service 被 kill，会重新调用 onStartCommand()，然后 recreated, 并且保证 onStartCommand 的 intent 非 null
         * START_REDELIVER_INTENT 在系统有足够内存时，service 被 kill，会重新调用 onStartCommand()， 与 START_STICKY 区别是，会重传 Intent
         */
        return START_NOT_STICKY;
    }
    @Override
    public boolean onUnbind(Intent intent) {
        // The base Service returns false here, so onRebind is not called on later binds unless
        // this return value changes.
        boolean result = super.onUnbind(intent);
        MstpLog.info("onUnbind");
        return result;
    }
    /**
     * This nested class is static and holds no reference to the service, so it reaches clients
     * only through the static allMstpClient map.
     */
    public static class SystemEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 获取到system广播的action
            String action = intent.getAction();
            MstpLog.info("action is " + action);

            if ( ConnectivityManager.CONNECTIVITY_ACTION.equals(action) ) {
                // 通知所有客户端网络状态变化
                String netWorkStatus = ContextInitializer.getNetworkInfoJson();
                MstpLog.info("receive network change, netWorkStatus is " + netWorkStatus);
                // A null or empty network JSON ends handling without notifying any client.
                if ( TextUtils.isEmpty(netWorkStatus) ) {
                    return ;
                }

                // Iterating a ConcurrentHashMap does not throw ConcurrentModificationException
                // when other threads add or remove proxies meanwhile. Every proxy reached receives
                // the same JSON string.
                Iterator<Entry<String, MstpClientProxy>> iterator = allMstpClient.entrySet().iterator();
                while ( iterator.hasNext() ) {
                    Entry<String, MstpClientProxy> clientEntry = iterator.next();
                    MstpClientProxy client = clientEntry.getValue();
                    client.notifyNetChanged(netWorkStatus);
                }

            } else if ( Intent.ACTION_DATE_CHANGED.equals(action) ) {
                // Date changes are only logged; no client is notified.
                MstpLog.info("receive date change");
            }
        }
    }
}

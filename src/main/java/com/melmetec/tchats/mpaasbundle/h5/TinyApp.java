/*
 * Keeps an in-memory map of mini-programs mirrored from the Nebula app database and broadcasts it
 * to the rest of the app. The constructor registers this object as a NebulaAppCallback. When that
 * callback delivers the list of valid app ids, a sync runs on the supplied Handler's thread. The
 * sync prunes the database to one newest version per valid mini-program and deletes the other
 * apps. After each sync, notifyH5 turns the retained apps into RobotItem JSON and sends it as a
 * local broadcast; updateAllApp only starts the SDK update, and its own callbacks are empty.
 */
package com.melmetec.tchats.mpaasbundle.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.mobile.h5container.service.H5AppCenterService;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.appcenter.H5AppDBService;
import com.alipay.mobile.nebula.appcenter.listen.NebulaAppCallback;
import com.alipay.mobile.nebula.appcenter.listen.NebulaAppCallbackInfo;
import com.alipay.mobile.nebula.appcenter.listen.NebulaAppManager;
import com.alipay.mobile.nebula.appcenter.model.AppInfo;
import com.alipay.mobile.nebula.appcenter.util.H5AppInstallStep;
import com.alipay.mobile.nebula.util.H5ServiceUtils;
import com.mpaas.nebula.adapter.api.MPaaSNebula;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:获取mPaaS所有小程序
 */
public class TinyApp implements ITinyApp, NebulaAppCallback {
    private static final String TAG = TinyApp.class.getSimpleName();
    //小程序的应用渠道
    private static final int TINY_APP_CHANNEL = 4;
    private final H5AppDBService appDbService; //数据库操作对象
    private final Context context;
    /**
     * Held weakly; if the Handler has been collected, a sync request is silently skipped.
     */
    private final WeakReference<Handler> weakRefernceHandler;
    /**
     * Valid app ids from the latest callback; while this is null, a sync deletes every app it
     * finds.
     */
    private List<String> appIdList;
    /**
     * Keyed by app_id and holding the newest retained version of each mini-program; it is only
     * refilled on the Handler's thread.
     */
    private HashMap<String, AppInfo> appInfoList; //离线包数据

    public TinyApp(WeakReference<Handler> weakRefernceHandler) {
        this.weakRefernceHandler = weakRefernceHandler;
        this.appInfoList = new HashMap<>();
        this.context = Base.getContext();
        this.appDbService = this.getAppDbService();
        // Registration is done last, so every field, including the map, is set before any callback
        // can arrive.
        this.registerH5AppCallback();
    }

    @Override
    public void updateAllApp() {
        MPaaSNebula.getInstance().startUpdateAllApp(new MPaaSNebula.NebulaAppReady() {
            @Override
            public void prepare(H5AppInstallStep step, String appId) {

            }

            @Override
            public void onReady(String appId, boolean isAllReady) {

            }

            @Override
            public void onResult(boolean status, boolean isOver) {

            }
        });
    }

    @Override
    public void getCallback(NebulaAppCallbackInfo nebulaAppCallbackInfo) {
        if (nebulaAppCallbackInfo == null) {
            return;
        }
        this.appIdList = nebulaAppCallbackInfo.getAppIdList();
        this.updateAllAppInfo();
    }


    @Override
    public List<AppInfo> getAllApp() {
        // Returns a snapshot copy, so callers can keep it while later syncs clear and refill the
        // map.
        Collection<AppInfo> values = this.appInfoList.values();
        return new ArrayList<>(values);
    }

    /**
     * Description: 同步mPaaS数据库应用数据至本地appInfoList中
     */
    private void updateAllAppInfo() {
        Handler handler = this.weakRefernceHandler.get();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (appDbService == null) {
                        return;
                    }
                    // The map is rebuilt from scratch each time, so apps no longer in the database
                    // drop out of it.
                    appInfoList.clear();
                    Map<String, List<AppInfo>> allAppInfo = appDbService.getAllApp();
                    if ((allAppInfo != null) && !allAppInfo.isEmpty()) {
                        //过滤所有小程序
                        for (Map.Entry<String, List<AppInfo>> entry : allAppInfo.entrySet()) {
                            List<AppInfo> list = entry.getValue();
                            if ((list != null) && (!list.isEmpty())) {
                                if (appIdList != null) {
                                    String key = entry.getKey();
                                    if (appIdList.contains(key)) {
                                        //保留一个最新的小程序版本
                                        AppInfo tempAppInfo = list.get(0);
                                        // If the first entry is not on the mini-program channel,
                                        // the whole list stays in the database and nothing from it
                                        // is added to the map.
                                        if ((tempAppInfo != null) && (tempAppInfo.app_channel == TINY_APP_CHANNEL)) {
                                            AppInfo lastestAppInfo = null;
                                            // Walks the versions, keeping the one with the largest
                                            // update_app_time and deleting each other one from the
                                            // database; on a tie the later entry wins. Example:
                                            // times 5, 9, 3 first keep 5, then delete 5 and keep
                                            // 9, then delete 3, leaving 9.
                                            for (AppInfo appInfo : list) {
                                                if (lastestAppInfo != null) {
                                                    //保留新版本的小程序
                                                    if (StringUtil.parseLong(lastestAppInfo.update_app_time) > StringUtil.parseLong(appInfo.update_app_time)) {
                                                        //删除之前的小程序版本
                                                        appDbService.deleteAppInfo(appInfo.app_id, appInfo.version);
                                                        continue;
                                                    } else {
                                                        appDbService.deleteAppInfo(lastestAppInfo.app_id, lastestAppInfo.version);
                                                    }
                                                }
                                                lastestAppInfo = appInfo;
                                            }
                                            if (lastestAppInfo != null) {
                                                appInfoList.put(lastestAppInfo.app_id, lastestAppInfo);
                                            }
                                        }
                                    } else {
                                        //删除非小程序应用
                                        for (AppInfo appInfo : list) {
                                            appDbService.deleteAppInfo(appInfo.app_id, appInfo.version);
                                        }
                                    }
                                } else {
                                    //删除非小程序应用
                                    for (AppInfo appInfo : list) {
                                        appDbService.deleteAppInfo(appInfo.app_id, appInfo.version);
                                    }
                                }
                            }
                        }
                    }
                    //通知H5应用刷新数据
                    notifyH5();
                }
            });
        }
    }


    /**
     * Description: 通知H5应用刷新数据
     */
    private void notifyH5() {
        List<AppInfo> h5Apps = this.getAllApp();

        List<RobotItem> appList = new ArrayList<>();
        if ((h5Apps != null) && (!h5Apps.isEmpty())) {
            for (AppInfo appInfo : h5Apps) {
                // Each retained app becomes a group-1 RobotItem flagged as a tiny app, with its
                // numeric id parsed from app_id.
                RobotItem robotItem = new RobotItem();
                robotItem.setTinyApp(true);
                robotItem.setGroupIndex(1);
                robotItem.setAppUAId(StringUtil.parseLong(appInfo.app_id));
                robotItem.setAppName(appInfo.name);
                robotItem.setIconPath(appInfo.icon_url);
                appList.add(robotItem);
            }
        }
        // The list travels as JSON in the TINY_APP_LIST extra of a local UPDATE_TINY_APP
        // broadcast, so only receivers in this process see it.
        Intent intent = new Intent("UPDATE_TINY_APP");
        intent.putExtra("TINY_APP_LIST", JsonTools.bean2Json(appList));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    //注册获取
    private void registerH5AppCallback() {
        H5Service h5Service = H5ServiceUtils.getH5Service();
        // If the H5 service or its app manager is unavailable, no callback is registered and the
        // map is never filled.
        if (h5Service != null) {
            //注册小程序更新集合更新监听器
            NebulaAppManager nebulaAppManager = h5Service.getNebulaAppManager();
            if (nebulaAppManager != null) {
                nebulaAppManager.registerNebulaAppCallback(this);
            }
        }
    }

    /**
     * @Method: getAppDbService
     * @Description: 获取H5应用数据库操作对象
     */
    private H5AppDBService getAppDbService() {
        // Returns null when the app center service is unavailable; each sync then exits before
        // touching the map.
        H5AppCenterService h5AppCenterService = H5ServiceUtils.getAppCenterService();
        if (h5AppCenterService != null) {
            return h5AppCenterService.getAppDBService();
        }
        return null;
    }

}

/*
 * Stand-in for the Alipay mPaaS Nebula app centre, which no registry serves: keeps the H5 app
 * packages that the app installed (MPNebula.loadOfflineNebula) in memory. There is no package
 * server, so nothing is downloaded.
 */
package com.alipay.mobile.nebula.appcenter;

import com.alipay.mobile.nebula.appcenter.model.AppInfo;
import com.alipay.mobile.nebula.provider.H5AppProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class H5AppProviderImpl implements H5AppProvider, H5AppDBService {
    private static final H5AppProviderImpl INSTANCE = new H5AppProviderImpl();
    private final Map<String, List<AppInfo>> apps = new LinkedHashMap<>();

    public static H5AppProviderImpl getInstance() {
        return INSTANCE;
    }

    public synchronized void addApp(AppInfo appInfo) {
        if (appInfo == null || appInfo.app_id == null) {
            return;
        }
        deleteAppInfo(appInfo.app_id, appInfo.version);
        List<AppInfo> list = apps.get(appInfo.app_id);
        if (list == null) {
            list = new ArrayList<>();
            apps.put(appInfo.app_id, list);
        }
        list.add(appInfo);
    }

    /**
     * The newest installed version of the app (the last installed), or null.
     */
    @Override
    public synchronized AppInfo getAppInfo(String appId) {
        List<AppInfo> list = apps.get(appId);
        return (list == null || list.isEmpty()) ? null : list.get(list.size() - 1);
    }

    @Override
    public synchronized boolean isAvailable(String appId, String version) {
        List<AppInfo> list = apps.get(appId);
        if (list != null) {
            for (AppInfo info : list) {
                if (version != null && version.equals(info.version)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public synchronized Map<String, List<AppInfo>> getAllApp() {
        Map<String, List<AppInfo>> copy = new HashMap<>();
        for (Map.Entry<String, List<AppInfo>> entry : apps.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    @Override
    public synchronized void deleteAppInfo(String appId, String version) {
        List<AppInfo> list = apps.get(appId);
        if (list == null) {
            return;
        }
        Iterator<AppInfo> it = list.iterator();
        while (it.hasNext()) {
            AppInfo info = it.next();
            if (version == null ? info.version == null : version.equals(info.version)) {
                it.remove();
            }
        }
        if (list.isEmpty()) {
            apps.remove(appId);
        }
    }

    public synchronized List<String> getAppIds() {
        return new ArrayList<>(apps.keySet());
    }
}

/*
 * Stand-in for mPaaS Nebula's MPNebula adapter, which no registry serves: sets the container's
 * providers, opens pages, and installs offline app packages into the local app store
 * (H5AppProviderImpl). There is no package server: an app is "downloaded" only when it is
 * already installed, and updates find nothing new.
 */
package com.mpaas.nebula.adapter.api;

import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.appcenter.H5AppProviderImpl;
import com.alipay.mobile.nebula.appcenter.model.AppInfo;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.util.H5Utils;

import java.util.Map;

public class MPNebula {
    private static volatile boolean appVerification = true;

    public static void disableAppVerification() {
        appVerification = false;
    }

    public static boolean isAppVerification() {
        return appVerification;
    }

    public static void setCustomViewProvider(H5ViewProvider provider) {
        H5Utils.setProvider(H5ViewProvider.class.getName(), provider);
    }

    public static void setUa(H5UaProvider provider) {
        H5Utils.setProvider(H5UaProvider.class.getName(), provider);
    }

    /**
     * Opens the address as a page in its own screen.
     */
    public static void startUrl(String url, Bundle params) {
        Bundle bundle = params == null ? new Bundle() : new Bundle(params);
        bundle.putString("url", url);
        H5Service h5Service = (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(H5Service.class.getName());
        h5Service.startPage(LauncherApplicationAgent.getInstance().getMicroApplicationContext().findTopRunningApp(),
                new H5Bundle(bundle));
    }

    /**
     * Tells the callback that the app is there when it is installed; otherwise, having no package
     * server, it tells nothing.
     */
    public static void downloadApp(String appId, MpaasNebulaDownloadCallback callback) {
        AppInfo appInfo = H5AppProviderImpl.getInstance().getAppInfo(appId);
        if (appInfo != null && callback != null) {
            callback.onAppHasDownloaded(appId, appInfo.version);
        }
    }

    /**
     * Installs the offline package that the app ships (config is the package list file's name).
     */
    public static void loadOfflineNebula(String config, MPNebulaOfflineInfo... infos) {
        // The config file is never read here, so apps come from infos alone; mPaaS takes package
        // details from that file.
        if (infos == null) {
            return;
        }
        for (MPNebulaOfflineInfo info : infos) {
            if (info == null) {
                continue;
            }
            AppInfo appInfo = new AppInfo();
            appInfo.app_id = info.getAppId();
            appInfo.version = info.getVersion();
            appInfo.package_url = info.getOfflinePackageName();
            appInfo.update_app_time = String.valueOf(System.currentTimeMillis());
            H5AppProviderImpl.getInstance().addApp(appInfo);
        }
    }

    /**
     * Asks for updates of the apps (all when apps is null); with no package server none is found.
     */
    public static void updateApp(Map<String, String> apps, MpaasNebulaUpdateCallback callback, boolean force) {
        if (callback != null) {
            callback.onResult(false, false);
        }
    }
}

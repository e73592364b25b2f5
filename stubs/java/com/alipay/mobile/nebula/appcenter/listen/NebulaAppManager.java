/*
 * Stand-in for Alipay mPaaS Nebula's NebulaAppManager, which no registry serves: tells the
 * registered callbacks the app list after each update (MPaaSNebula.startUpdateAllApp).
 */
package com.alipay.mobile.nebula.appcenter.listen;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NebulaAppManager {
    private final List<NebulaAppCallback> callbacks = new CopyOnWriteArrayList<>();

    public void registerNebulaAppCallback(NebulaAppCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterNebulaAppCallback(NebulaAppCallback callback) {
        callbacks.remove(callback);
    }

    public void notifyAppList(List<String> appIds) {
        NebulaAppCallbackInfo info = new NebulaAppCallbackInfo(appIds);
        for (NebulaAppCallback callback : callbacks) {
            callback.getCallback(info);
        }
    }
}

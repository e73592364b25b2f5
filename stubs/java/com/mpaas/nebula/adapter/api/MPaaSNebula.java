/*
 * Stand-in for mPaaS Nebula's MPaaSNebula, which no registry serves. Updating all apps finds the
 * installed ones ready (there is no package server to bring others) and tells the container's
 * NebulaAppManager callbacks the app list.
 */
package com.mpaas.nebula.adapter.api;

import com.alipay.mobile.nebula.appcenter.H5AppProviderImpl;
import com.alipay.mobile.nebula.appcenter.util.H5AppInstallStep;
import com.alipay.mobile.nebula.util.H5ServiceUtils;

import java.util.List;

public class MPaaSNebula {
    private static final MPaaSNebula INSTANCE = new MPaaSNebula();

    public static MPaaSNebula getInstance() {
        return INSTANCE;
    }

    public void startUpdateAllApp(NebulaAppReady ready) {
        List<String> appIds = H5AppProviderImpl.getInstance().getAppIds();
        if (ready != null) {
            for (int i = 0; i < appIds.size(); i++) {
                ready.prepare(H5AppInstallStep.READY, appIds.get(i));
                ready.onReady(appIds.get(i), i == appIds.size() - 1);
            }
            ready.onResult(true, true);
        }
        H5ServiceUtils.getH5Service().getNebulaAppManager().notifyAppList(appIds);
    }

    public interface NebulaAppReady {
        void prepare(H5AppInstallStep step, String appId);

        void onReady(String appId, boolean isAllReady);

        void onResult(boolean status, boolean isOver);
    }
}

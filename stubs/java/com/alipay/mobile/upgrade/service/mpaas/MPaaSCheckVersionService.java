/*
 * Stand-in for Alipay mPaaS upgrade's MPaaSCheckVersionService, which no registry serves: the
 * callback of a version check.
 */
package com.alipay.mobile.upgrade.service.mpaas;

import android.app.Activity;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public interface MPaaSCheckVersionService {

    interface MPaaSCheckCallBack {
        void alreadyDownloaded(Activity activity, ClientUpgradeRes upgradeRes, boolean isSilent);

        void dealDataInValid(Activity activity, ClientUpgradeRes upgradeRes);

        void dealHasNoNewVersion(Activity activity, ClientUpgradeRes upgradeRes);

        void isUpdating();

        void onException(Throwable exception);

        void onLimit(Activity activity, ClientUpgradeRes upgradeRes, String memo);

        void showUpgradeDialog(Activity activity, ClientUpgradeRes clientUpgradeRes, boolean plugin);

        void startCheck();
    }
}

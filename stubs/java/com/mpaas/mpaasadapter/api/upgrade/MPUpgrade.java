/*
 * Stand-in for mPaaS's MPUpgrade, which no registry serves. The mPaaS upgrade server is a service
 * that is not rebuilt: a check always finds no new version, and a download fails at once.
 */
package com.mpaas.mpaasadapter.api.upgrade;

import android.app.Activity;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public class MPUpgrade {
    public static final int STATUS_NO_NEW_VERSION = 201;
    private long intervalTime;
    private MPaaSCheckVersionService.MPaaSCheckCallBack upgradeCallback;

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    public void setUpgradeCallback(MPaaSCheckVersionService.MPaaSCheckCallBack callback) {
        this.upgradeCallback = callback;
    }

    public void checkNewVersion(Activity activity) {
        if (activity != null) {
            UpdateUtils.init(activity);
        }
        if (upgradeCallback == null) {
            return;
        }
        upgradeCallback.startCheck();
        ClientUpgradeRes res = new ClientUpgradeRes();
        res.resultStatus = STATUS_NO_NEW_VERSION;
        upgradeCallback.dealHasNoNewVersion(activity, res);
    }

    public void update(ClientUpgradeRes res, UpgradeDownloadCallback callback) {
        if (callback == null) {
            return;
        }
        UpgradeDownloadRequest request = new UpgradeDownloadRequest(res == null ? null : res.downloadURL,
                res == null ? null : res.upgradeVersion);
        callback.onFailed(request, -1, "no upgrade server");
    }
}

/*
 * Stand-in for Alipay mPaaS upgrade's UpgradeDownloadCallback, which no registry serves: the steps
 * of a package download.
 */
package com.alipay.mobile.android.security.upgrade.download.normal;

public interface UpgradeDownloadCallback {
    void onLoadNotificationConfig(UpgradeDownloadRequest req);

    void onPrepare(UpgradeDownloadRequest req);

    void onProgress(UpgradeDownloadRequest req, int percent);

    void onFinish(UpgradeDownloadRequest req, String savePath);

    void onFailed(UpgradeDownloadRequest req, int errCode, String msg);

    void onCancel(UpgradeDownloadRequest req);
}

/*
 * Stand-in for Alipay mPaaS upgrade's UpgradeDownloadRequest, which no registry serves: the
 * download of a new version's package, and whether the library shows its own notifications.
 */
package com.alipay.mobile.android.security.upgrade.download.normal;

public class UpgradeDownloadRequest {
    private final String downloadUrl;
    private final String version;
    private boolean showDefaultNotification = true;
    private boolean showRunningNotification = true;

    public UpgradeDownloadRequest(String downloadUrl, String version) {
        this.downloadUrl = downloadUrl;
        this.version = version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setShowDefaultNotification(boolean show) {
        this.showDefaultNotification = show;
    }

    public boolean isShowDefaultNotification() {
        return showDefaultNotification;
    }

    public void setShowRunningNotification(boolean show) {
        this.showRunningNotification = show;
    }

    public boolean isShowRunningNotification() {
        return showRunningNotification;
    }
}

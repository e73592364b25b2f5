/*
 * Stand-in for Alipay mPaaS upgrade's UpdatePackageManager, which no registry serves: where a
 * downloaded version's package is kept.
 */
package com.alipay.mobile.android.security.upgrade.service;

import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;

import java.io.File;

public class UpdatePackageManager {
    private static final UpdatePackageManager INSTANCE = new UpdatePackageManager();

    public static UpdatePackageManager getInstance() {
        return INSTANCE;
    }

    public String getUpgradeApkFilePath(String version) {
        File dir = UpdateUtils.getUpgradeDir();
        return dir == null ? null : new File(dir, "upgrade_" + version + ".apk").getAbsolutePath();
    }
}

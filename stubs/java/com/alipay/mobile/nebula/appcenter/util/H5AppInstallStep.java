/*
 * Stand-in for Alipay mPaaS Nebula's H5AppInstallStep, which no registry serves: the steps of
 * installing an app package.
 */
package com.alipay.mobile.nebula.appcenter.util;

public enum H5AppInstallStep {
    PREPARE, DOWNLOAD, INSTALL, READY
}

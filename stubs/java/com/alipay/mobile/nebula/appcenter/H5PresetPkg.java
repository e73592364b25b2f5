/*
 * Stand-in for Alipay mPaaS Nebula's H5PresetPkg, which no registry serves: a set of preset app
 * packages (the app ships none).
 */
package com.alipay.mobile.nebula.appcenter;

public class H5PresetPkg {
}

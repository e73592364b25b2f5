/*
 * Stand-in for Alipay mPaaS Nebula's NebulaAppCallback, which no registry serves: told which apps
 * the app list holds after an update.
 */
package com.alipay.mobile.nebula.appcenter.listen;

public interface NebulaAppCallback {
    void getCallback(NebulaAppCallbackInfo info);
}

/*
 * Stand-in for the Huawei HMS push SDK (com.huawei.hms), which no registry serves here. A plain
 * stand-in: this machine has no HMS core service, so a connection attempt reports the service as
 * missing and no push token is ever issued.
 */
package com.huawei.hms.api;

public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /** A missing HMS core cannot be installed from here, so no error is user-resolvable. */
    public boolean isUserResolvableError(int errorCode) {
        return false;
    }
}

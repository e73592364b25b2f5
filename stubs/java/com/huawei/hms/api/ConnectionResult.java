/*
 * Stand-in for the Huawei HMS push SDK (com.huawei.hms), which no registry serves here. A plain
 * stand-in: this machine has no HMS core service, so a connection attempt reports the service as
 * missing and no push token is ever issued.
 */
package com.huawei.hms.api;

public class ConnectionResult {
    /** HMS core is not installed on the device. */
    public static final int SERVICE_MISSING = 1;

    private final int mErrorCode;

    public ConnectionResult(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}

/*
 * Stand-in for the Huawei HMS push SDK (com.huawei.hms), which no registry serves here. A plain
 * stand-in: this machine has no HMS core service, so a connection attempt reports the service as
 * missing and no push token is ever issued.
 */
package com.huawei.hms.support.api.client;

public class PendingResult<R> {
    private final R mResult;

    public PendingResult(R result) {
        mResult = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(mResult);
    }
}

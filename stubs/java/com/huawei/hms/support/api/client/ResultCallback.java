/*
 * Stand-in for the Huawei HMS push SDK (com.huawei.hms), which no registry serves here. A plain
 * stand-in: this machine has no HMS core service, so a connection attempt reports the service as
 * missing and no push token is ever issued.
 */
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}

/*
 * Stand-in for Alipay mPaaS sync's ISyncCallback, which no registry serves: told of a message on
 * a business channel.
 */
package com.alipay.mobile.rome.longlinkservice;

import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

public interface ISyncCallback {
    void onReceiveMessage(SyncMessage syncMessage);
}

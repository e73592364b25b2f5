/*
 * Stand-in for Alipay mPaaS sync's LongLinkSyncService, which no registry serves. The mPaaS sync
 * server is a service that is not rebuilt: this keeps the registered channels and the user, and
 * hands a message to its channel's callback when one is delivered (deliver); nothing arrives on
 * its own.
 */
package com.alipay.mobile.rome.longlinkservice;

import android.content.Context;

import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LongLinkSyncService {
    private static final LongLinkSyncService INSTANCE = new LongLinkSyncService();
    private final Map<String, ISyncCallback> callbacks = new ConcurrentHashMap<>();
    private final Set<String> received = new HashSet<>();
    private Context context;
    private String userId;
    private String sessionId;
    private boolean foreground;

    public static LongLinkSyncService getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void registerBiz(String biz, ISyncCallback callback) {
        if (biz != null && callback != null) {
            callbacks.put(biz, callback);
        }
    }

    public void unregisterBiz(String biz) {
        if (biz != null) {
            callbacks.remove(biz);
        }
    }

    public void appToForeground() {
        foreground = true;
    }

    public void appToBackground() {
        foreground = false;
    }

    public void updateUserInfo(String userId, String sessionId) {
        this.userId = userId;
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Hands the message to its channel's callback; false when no callback has the channel.
     */
    public boolean deliver(SyncMessage message) {
        ISyncCallback callback = message == null || message.biz == null ? null : callbacks.get(message.biz);
        if (callback == null) {
            return false;
        }
        callback.onReceiveMessage(message);
        return true;
    }

    public synchronized void reportMsgReceived(SyncMessage message) {
        if (message != null && message.id != null) {
            received.add(message.id);
        }
    }

    public synchronized boolean isReported(String messageId) {
        return received.contains(messageId);
    }
}

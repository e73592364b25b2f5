/*
 * Forwards notification requests to one WiNotifactionManagerInterface held by a lazily built,
 * process-wide adapter. Each public method calls getNotifactionManager. It returns the registered
 * manager, or, if none is set, loads IMPL_CLASS, invokes its static getInstance and reads the
 * field again. Requests made while the field stays null are dropped without error.
 */
package com.melmetec.tchat.base;

import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.CommonNotifyInfo;

import java.lang.reflect.Method;

/**
 * Lets modules post and remove notifications without depending on the notification manager:
 * the calls go to the registered WiNotifactionManagerInterface, which is created on first use
 * (com.melmetec.tchat.notify.WiNotifactionManager registers itself when built). Without an
 * implementation the calls do nothing.
 */
public class WiNotifactionManagerAdapter {

    private static final String TAG = "WiNotifactionManagerAdapter";

    /**
     * Must name a class with a public static no-argument getInstance; otherwise the lookup throws
     * and the failure is only logged.
     */
    private static final String IMPL_CLASS = "com.melmetec.tchat.notify.WiNotifactionManager";

    private static WiNotifactionManagerAdapter instance;

    /**
     * Null until setInterface runs; while it is null, every request repeats the reflective lookup.
     */
    private WiNotifactionManagerInterface notifactionManager;

    private WiNotifactionManagerAdapter() {
    }

    /**
     * Synchronized lazy creation; the adapter is never discarded, so the manager registered on it
     * lives as long as the process.
     */
    public static synchronized WiNotifactionManagerAdapter getInstance() {
        if (instance == null) {
            instance = new WiNotifactionManagerAdapter();
        }
        return instance;
    }

    /**
     * A later call replaces the earlier manager; passing null clears it and re-enables the lookup
     * on the next request.
     */
    public void setInterface(WiNotifactionManagerInterface notifactionManager) {
        this.notifactionManager = notifactionManager;
    }

    private WiNotifactionManagerInterface getNotifactionManager() {
        if (notifactionManager == null) {
            try {
                Class<?> clazz = Class.forName(IMPL_CLASS);
                Method getInstance = clazz.getMethod("getInstance");
                // Building the manager registers it through setInterface.
                getInstance.invoke(null);
            } catch (Exception e) {
                // Every lookup failure ends here; the request then sees a null manager and does
                // nothing.
                PLog.e(TAG, e.toString());
            }
        }
        return notifactionManager;
    }

    public void closeNotification() {
        WiNotifactionManagerInterface manager = getNotifactionManager();
        if (manager != null) {
            manager.closeNotification();
        }
    }

    public void closeNotification(int intType) {
        WiNotifactionManagerInterface manager = getNotifactionManager();
        if (manager != null) {
            manager.closeNotification(intType);
        }
    }

    public void loadNotifyMsgSetStatus() {
        WiNotifactionManagerInterface manager = getNotifactionManager();
        if (manager != null) {
            manager.loadNotifyMsgSetStatus();
        }
    }

    public void notify(CommonNotifyInfo commonNotifyInfo) {
        WiNotifactionManagerInterface manager = getNotifactionManager();
        if (manager != null) {
            manager.notify(commonNotifyInfo);
        }
    }

    public void otherMsgNotify(WiMessage wiMessage) {
        WiNotifactionManagerInterface manager = getNotifactionManager();
        if (manager != null) {
            manager.otherMsgNotify(wiMessage);
        }
    }
}

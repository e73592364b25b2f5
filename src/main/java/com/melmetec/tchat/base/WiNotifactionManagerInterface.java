package com.melmetec.tchat.base;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.CommonNotifyInfo;

/**
 * The notification bar manager, implemented outside the base module (notify.WiNotifactionManager)
 * and registered through WiNotifactionManagerAdapter.setInterface.
 */
public interface WiNotifactionManagerInterface {

    /** Shows a notification for a pushed message when its type calls for one. */
    void checkAndNotify(WiMessage wiMessage);

    /** Removes all of the app's notifications. */
    void closeNotification();

    /** Removes the notification with the given id. */
    void closeNotification(int intType);

    /** Reads the user's notification switches again. */
    void loadNotifyMsgSetStatus();

    /** Shows a notification of a module. */
    void notify(CommonNotifyInfo commonNotifyInfo);

    /** A pushed message that no module notified itself. */
    void otherMsgNotify(WiMessage wiMessage);
}

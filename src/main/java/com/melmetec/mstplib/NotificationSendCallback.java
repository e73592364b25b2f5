package com.melmetec.mstplib;

/**
 * 公告发送回调
 *
 */
public interface NotificationSendCallback {
    /**
     * 发送成功
     */
    void onNotificationSuccuss(String senderUid);

    /**
     * 发送失败
     */
    void onNotificationFail(String senderUid, int errorCode);

}

package com.melmetec.mstplib;

/**
 * 公告消息接收监听器
 *
 */
public interface NotificationListener {
    /**
     * 公告消息接收
     *
     * @param senderUid 发送方用户id
     * @param senderAid 发送方客户端类型
     * @param content   消息内容
     */
    void onNotificationRecv(String senderUid, String senderAid, String content);

}

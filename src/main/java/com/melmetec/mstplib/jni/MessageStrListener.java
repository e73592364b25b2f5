package com.melmetec.mstplib.jni;

/**
 * 监听消息发送接收的回调。
 */
public interface MessageStrListener {

    /**
     * true marks the message as received; false may trigger redelivery, as described for
     * MessageCallback.
     */
    boolean onMessageRecv(String msg);

    /**
     * SDK 通知消息回执状态
     *
     * @param messageUid 消息uid
     * @param result 消息发送的结果状态(取值范围:0-4) 2 送达用户成功, 4 消息消息不是发送给当前用户/设备的 否则 失败
     * @param errorCode 错误码
     * @param errorMessage 错误码消息
     * @param extendInfo 扩展信息
     *
     */
    void onMessageStatus(String messageUid, int result, String errorCode, String errorMessage, String extendInfo);
}

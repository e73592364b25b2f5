package com.melmetec.mstplib.jni;

/**
 * Description: 用于消息发送过程中各种状态回调。
 * <p>
 */
public interface MessageCallback {

    /**
     * 消息成功回调
     *
     * @param uid 消息标识
     * @param ret 消息描述，即发送成功返回的json串
     */
    void onSuccess(String uid, String ret);


    /**
     * 发送消息进度回调.
     * 该回调不在UI线程返回，用户如果有UI操作，需要自行切换到UI线程。
     *
     * @param uid     消息标识
     * @param percent 进度百分比
     */
    void onProgress(String uid, int percent);


    /**
     * 失败回调
     *
     * @param uid       消息标识
     * @param errorCode 错误码
     */
    void onFail(String uid, int errorCode);

    /**
     * 公告发送成功回调
     *
     * @param uid 消息Id
     */
    void onNotificationSuccuss(String uid);
     
    /**
     * 公告发送失败回调
     *
     * @param uid       消息Id
     * @param errorCode 错误码
     */
    void onNotificationFail(String uid, int errorCode);
    
    /**
     * 当前设备有接收到消息，该函数通知用户有消息到来。
     * 该回调不在UI线程返回，如果用户有UI操作，需要将其放到UI线程来执行。
     * <p>
     * 返回值为true，表示该消息已收到，底层不重发
     * 消息内容解析失败，用户可认为是非法消息，应该返回true
     * 业务层处理消息失败或暂不支持的消息，可以返回false，底层会重发消息缓存
     *
     * @param msg 消息json
     */
    boolean onMessageRecv(String msg);

    /**
     * 当前设备有接收到公告消息，该函数通知用户有公告消息到来。
     * 该回调不在UI线程返回，如果用户有UI操作，需要将其放到UI线程来执行。
     * <p>
     * 消息内容解析失败，用户可认为是非法公告消息。
     *
     * @param msg 公告消息
     */
    void onNotificationRecv(String msg, String type, String level);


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
    void onMessageStatusChanged(String messageUid, int result, String errorCode, String errorMessage, String extendInfo);

}

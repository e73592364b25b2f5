package com.melmetec.mstplib.jni;

/**
 * Description: 用于消息发送过程中各种状态回调。
 */
public interface MessageStrSendCallback {

    /**
     * 发送进度回调
     *
     * @param uid    消息标识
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
     * 成功回调
     *
     * @param uid 消息标识
     * @param msg 消息描述，即发送成功返回的json串
     */
    void onSuccess(String uid, String msg);

}

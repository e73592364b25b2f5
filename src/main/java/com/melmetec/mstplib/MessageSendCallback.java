/*
 * Reports one send's failure, progress or success, each keyed by the client-side message id.
 */
package com.melmetec.mstplib;

import com.melmetec.mstplib.message.Message;

/**
 * 消息发送过程回调
 */
public interface MessageSendCallback {

    void onFail(String clientMsgId, int errorCode);

    void onProgress(String clientMsgId, int progress);

    /**
     * @param clientMsgId 客户端消息id
     * @param message 服务器返回的消息（含服务器分配的id与时间）
     */
    void onSuccess(String clientMsgId, Message message);
}

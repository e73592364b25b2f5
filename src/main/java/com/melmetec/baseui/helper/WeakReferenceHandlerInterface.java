package com.melmetec.baseui.helper;

import android.os.Message;

/**
 * WeakReferenceHandler的消息接收者
 */
public interface WeakReferenceHandlerInterface {

    /**
     * 未指定模式标记的消息
     *
     * @param msg  消息
     * @param data 创建handler时携带的数据
     */
    void handleTchatMessage(Message msg, Object data);

    /**
     * 带模式标记的消息
     *
     * @param mode 创建handler时给出的模式标记
     * @param msg  消息
     * @param data 创建handler时携带的数据
     */
    void handleTchatMessage(TchatModeFlagEnum mode, Message msg, Object data);
}

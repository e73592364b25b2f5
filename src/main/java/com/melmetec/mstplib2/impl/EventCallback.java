package com.melmetec.mstplib2.impl;

/**
 * 消息回调接口定义
 */
public interface EventCallback {
    /**
     * 正在下载文件事件
     */
    static final int EVENT_DOWNLOAD_PROGRESS = 4;
    /**
     * 下载文件失败事件
     */
    static final int EVENT_DOWNLOAD_FAIL = 6;

    /**
     * 下载文件成功事件
     */
    static final int EVENT_DOWNLOAD_SUCCESS = 5;

    /**
     * 上传文件失败事件
     */
    static final int EVENT_UPLOAD_FAIL = 3;
    /**
     * 正在上传文件事件
     */
    static final int EVENT_UPLOAD_PROGRESS = 1;
    /**
     * 上传文件成功事件
     */
    static final int EVENT_UPLOAD_SUCCESS = 2;

    /**
     * 如果发生需要通知用户的事件, 则调用回调
     *
     * @param eventType 事件类型
     * @param fileId    文件id
     * @param deviceId  进度值或错误码
     * @param msg       消息内容
     */
    int onEventCallback(int eventType, String fileId, int deviceId, String msg);
}

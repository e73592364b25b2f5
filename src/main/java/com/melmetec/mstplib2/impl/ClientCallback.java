package com.melmetec.mstplib2.impl;

/**
 * client 回调接口定义
 */
public interface ClientCallback extends EventCallback{
    /**
     * 确定是否负责接受回调消息
     *
     * @param eventType 事件类型
     * @return 如果负责接受返回ture, 否则false
     */
    public boolean isMyDuty(int eventType);
}

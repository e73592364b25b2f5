package com.melmetec.lanmsg;

public interface MessageListener
{
    /**
     * 消息回调
     * 
     * @param msg
     * @return 消息回复（可以为null）
     */
    public byte[] onMessageArrived(Message msg);
}

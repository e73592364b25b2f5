package com.melmetec.tchat.communication;

import java.util.ArrayList;

/**
 * Receiver of MSTP traffic; getReceiveType must return one of the COMMUNICATION_RECEIVETYPE_
 * constants declared here.
 */
public interface ICommunicationReceiver {

    /**
     * MSTP接收类型，广播接收消息，兼容mstp
     */
    public final static int COMMUNICATION_RECEIVETYPE_CHATMESSAGE  = 0;
    /**
     * MSTP接收类型，接收Chat消息，适应mstplibv2
     */
    public final static int COMMUNICATION_RECEIVETYPE_NOTIFY = 1;

    /**
     * 获取接收类型
     * @return
     */
    public int getReceiveType();

    /**
     * 根据传入的cmds数组依序组装map表
     * @param cmds
     */
    public void setFilterCmd(ArrayList<String> cmds);

    /**
     * 释放资源
     */
    public void release();

    /**
     * MSTP SDK拉取消息时调用
     */
    public void getMessages();

    /**
     * 当收到mstp消息时调用
     * @param msgId
     * @param data
     * @param fromUserId
     * @param toUserId
     */
    public void decryptMessage(long msgId, String data, String fromUserId, String toUserId);
}

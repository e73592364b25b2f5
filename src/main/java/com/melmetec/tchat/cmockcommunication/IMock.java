package com.melmetec.tchat.cmockcommunication;

/**
 * 消息发送给的接口回调实现
 * 
 */
public interface IMock {
    /**
     * MSTP消息发送接口，所有消息发送
     * 
     * @param cmd
     *            业务命令
     * @param cstm
     *            消息json字符串
     */
    void sendRequest(String cmd, String cstm);
}

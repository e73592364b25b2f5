/*
 * Contract for an outbound channel that reports one of the COMMUNICATION_SENDTYPE_* codes, takes
 * CommunicationDownMessage objects, can resend and releases its resources. The send-type codes run
 * without gaps from 0 to 7, so a new type should take the next free value rather than reuse one.
 */
package com.melmetec.tchat.communication;

import com.melmetec.tchat.communication.bean.CommunicationDownMessage;

public interface ICommunicationSender {

    /**
     * 发送http请求消息类型
     */
    public static final int COMMUNICATION_SENDTYPE_HTTP = 0;

    /**
     * 发送chatMessage消息类型
     */
    public static final int COMMUNICATION_SENDTYPE_CHATMESSAGE = 1;

    /**
     * TFile功能，uTalk通过file服务器进行传输文件
     */
    public static final int COMMUNICATION_SENDTYPE_FILE = 2;

    /**
     * TPan功能，传输文件功能
     */
    public static final int COMMUNICATION_SENDTYPE_TPAN = 3;

    /**
     * 备份与恢复功能，传输文件功能
     */
    public static final int COMMUNICATION_SENDTYPE_BACKUP = 4;

    /**
     * Voip消息类型
     */
    public static final int COMMUNICATION_SENDTYPE_VOIP = 5;

    /**
     * VOIPX 通信
     */
    public static final int COMMUNICATION_SENDTYPE_VOIPX = 6;

    /**
     * 会议中 消息类型
     */
    public static final int COMMUNICATION_SENDTYPE_VOIPMEEING = 7;

    /**
     * 发送类型
     */
    public int getSendType();

    /**
     * 发送消息
     * @param message 下层消息
     */
    public void sendMessage(CommunicationDownMessage message);

    /**
     * 重新发送
     */
    public void reSendMessage();

    /**
     * 释放资源
     */
    public void release();
}

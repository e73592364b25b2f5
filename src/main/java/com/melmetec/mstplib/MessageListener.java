package com.melmetec.mstplib;

import com.melmetec.mstplib.message.Message;
import com.melmetec.mstplib.message.MessageStatus;

import java.util.List;

/**
 * 消息事件监听器：收到新消息与消息状态（已读、撤回）变化
 */
public interface MessageListener {

    /**
     * 收到消息
     *
     * @param msgList 解析后的消息列表
     * @return 是否已处理
     */
    boolean onMessageRecv(List<Message> msgList);

    /**
     * 消息状态变化
     *
     * @param fromMstpId 发送者
     * @param status 状态
     * @param groupId 群id，单聊为 null
     * @param toMstpIds 相关成员
     * @param msgStatusJson 状态内容
     */
    void onMessageStatus(String fromMstpId, MessageStatus status, String groupId, List<String> toMstpIds,
            String msgStatusJson);
}

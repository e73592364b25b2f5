/*
 * Triggers a chat-message pull through ChatMessagePullHandler each time an SDK event arrives,
 * passing an interval of 0.
 */
package com.melmetec.tchat.communication;

/**
 * 消息拉取策略类,主要根据接收sdk 消息的次数，适时进行聊天消息的拉取
 * Description: 聊天消息拉取策略
 */

public class MessagePullPolicy {

    private ChatMessagePullHandler chatMessagePullHandler;
    private int sdkEventArriveCount = 0;

    public MessagePullPolicy(
            ChatMessagePullHandler chatMessagePullHandler
    ) {
        this.chatMessagePullHandler = chatMessagePullHandler;
    }

    /**
     * 重置到达计数并返回拉取间隔
     * @return 拉取间隔
     */
    private int getIntervalTime() {
        // Always returns 0 after clearing the count, so every pull asks for no delay.
        sdkEventArriveCount = 0;
        return 0;
    }


    /**
     * 检测当前是否拉取消息
     */
    public void checkPullMessage() {
        int pullTimeCount = getIntervalTime();
        chatMessagePullHandler.receiveMessage(pullTimeCount);

        sdkEventArriveCount = 0;
    }

    /**
     * 有sdk消息到达，触发调用拉取消息策略，计算当前sdk消息到达次数，
     * 调用checkPullMessage（）
     */
    public void setSdkEventArrive() {
        // The count goes up, then checkPullMessage pulls at once and clears it, so one arrival
        // means one pull.
        sdkEventArriveCount++;
        checkPullMessage();
    }
}

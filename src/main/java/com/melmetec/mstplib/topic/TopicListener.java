package com.melmetec.mstplib.topic;

/**
 * @brief 话题消息监听接口
 */
public interface TopicListener
{
    /** 
    * @brief                        收到话题回复的邀请确认。
    * @param topicId                Topic唯一标识。
    * @param from                   回复邀请的消息source。
    * @param result                 回复结果。
    */
    abstract void onReceiveInvitationReply ( String topicId, String from, String result);
}

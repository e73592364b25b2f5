package com.melmetec.tchat.im.db.room.dao;

import com.melmetec.tchat.im.db.room.entity.ConversationsEntity;

import java.util.List;

/**
 * Function: 会话DB访问操作接口
 */
public interface ConversationsDao {

    /**
     * 查询所有会话列表
     */
    List<ConversationsEntity> getAllCompanySessionList();

    /**
     * 插入会话
     *
     * @param entity 会话实体
     * @return rowid
     */
    long insert(ConversationsEntity entity);

    /**
     * 更新会话置顶消息 设置置顶 取消置顶
     *
     * @return 影响的条数
     */
    long updateTopMessage(String topMessage, String companyId, String conversationType, int isTop);

    /**
     * 装载会话列表
     */
    List<ConversationsEntity> loadConversList(String companyId);

    /**
     * 装载另一模式的会话列表
     */
    List<ConversationsEntity> loadConversList(String companyId, String conversationType);

    /**
     * 删除会话
     */
    int delete(String companyId, int conversationType, String conversationId);

    /**
     * 删除某一对话
     */
    int delete(String companyId, String conversationId);

    /**
     * 查询某个对话包含某个消息
     */
    ConversationsEntity queryByMsgId(String msgId);

    /**
     * 删除某个公司的所有对话
     */
    int deleteByCompanyId(String companyId);

    /**
     * 获取几对话的所有对话
     */
    List<ConversationsEntity> getConversation(String companyId, int conversationType, String conversationId);

    /**
     * 根据对话ID删除所有对话
     */
    int deleteByConversId(String conversationId);

    /**
     * 根据对话Id和会话类型删除会话
     */
    int deleteByConversId(String conversationId, int conversationType);
}

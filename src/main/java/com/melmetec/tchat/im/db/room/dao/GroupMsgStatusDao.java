package com.melmetec.tchat.im.db.room.dao;

import com.melmetec.tchat.im.db.room.entity.GroupMsgStatusEntity;

import java.util.List;

/**
 * Function: 群组聊天消息状态持久化数据访问层接口
 */
public interface GroupMsgStatusDao {
    /**
     * Returns the rowid of the inserted status row.
     */
    long insert(GroupMsgStatusEntity statusEntity);

    /**
     * 查询所有用户是否读取
     *
     * @param msgId     信息id
     * @param companyId 公司id
     * @return 是否读取
     */
    List<GroupMsgStatusEntity> queryByMsgId(String msgId, String companyId);

    /**
     * 查询所有用户是否阅读此消息
     *
     * @param msgId 消息id
     */
    List<GroupMsgStatusEntity> queryByMsgId(String msgId);

    /**
     * Lists status rows of members who have not read messages in the given group of the given
     * company.
     */
    List<GroupMsgStatusEntity> getAllUnreadUAIdsByGroupMsgStatus(String companyId, String groupId);
}

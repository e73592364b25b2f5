/*
 * Declares the reads, saves and deletes for group rows, found by group id, parent group id or
 * search key. In GroupItemDao_Impl the long form of deleteGroupItem matches gId, and the String
 * form matches searchKey by pattern.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import com.melmetec.tchat.contacts.db.room.entity.GroupItemEntity;

import java.util.List;

public interface GroupItemDao {
    List<GroupItemEntity> getGroupList();

    List<GroupItemEntity> getGroupList(String parentGId);

    GroupItemEntity getGroupItem(String gId);

    GroupItemEntity getGroupItem(long parentGId, long gId);

    List<GroupItemEntity> getGroupListByKey(String key);

    long saveGroupItem(GroupItemEntity entity);

    long[] saveGroupItem(List<GroupItemEntity> entity);

    int deleteGroupItem(long groupId);

    int deleteGroupItem(String key);

    int deleteGroupList(long groupId);
}

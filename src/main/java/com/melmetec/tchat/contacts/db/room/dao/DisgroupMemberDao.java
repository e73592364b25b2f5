/*
 * Declares queries that read, replace, update and prune rows of table_group_member, matching rows
 * by group gId and member gMember.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melmetec.tchat.contacts.db.room.entity.DisgroupMemberEntity;

import java.util.List;

/*****************************************************************************
| 功能描述                      :群组成员增删改查
 *****************************************************************************/
@Dao
public interface DisgroupMemberDao {

    /**
     * Parameters bind by name, so groupId and memberId may appear in either order relative to the
     * query text.
     */
    @Query("select * from table_group_member where gMember in (:memberId) and gId in (:groupId)")
    DisgroupMemberEntity getGroupMember(String groupId, String memberId);

    @Query("select * from table_group_member where gId in (:groupId)")
    List<DisgroupMemberEntity> getGroupMemberList(String groupId);

    /**
     * Returns members of every group other than exceptId whose gEffectTime equals effectTime.
     */
    @Query("select * from table_group_member where gId not in (:exceptId)" + " and gEffectTime =:effectTime")
    List<DisgroupMemberEntity> getGroupMemberList(String exceptId, int effectTime);

    /**
     * On a conflict the existing row is overwritten and the new row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long saveDisgroupMemver(DisgroupMemberEntity entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] saveDisgroupMemvers(List<DisgroupMemberEntity> companyEntityList);

    @Query("update table_group_member set gMemberShip =:gMemberShip where gMember in (:memberId) and gId in (:groupId)")
    int updateGroupMember(String groupId, String memberId, String gMemberShip);

    @Query("delete from table_group_member where gId in (:groupId)")
    int deleteGroupMember(String groupId);

    @Query("delete from table_group_member")
    void deleteGroupMemberList();

    /**
     * Deletes, across every group, each member row whose gMember is not in idList.
     */
    @Query("delete from table_group_member where  gMember not in (:idList)")
    int deleteGroupMemberList(List<String> idList);

    /**
     * Same pruning limited to one group, keeping only the listed members.
     */
    @Query("delete from table_group_member where gId in (:groupId) and gMember not in (:idList)")
    int deleteGroupMemberList(String groupId, List<String> idList);

    @Query("delete from table_group_member where gId in (:groupId) and gMember in (:memberId)")
    int deleteGroupMember(String groupId, String memberId);
}

/*
 * Declares Room access to table_disgroup_baseAtthorization, whose rows are filtered by groupId
 * together with emailId, uaId, ext2 or actionType. Saving replaces conflicting rows, the deletes
 * and the name update filter by groupId, and reads return one entity or a whole group's list.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melmetec.tchat.contacts.db.room.entity.DisgroupAnnoInfoEntity;

import java.util.List;

/**
 *
 * 门禁设备名片公告
 */
@Dao
public interface DisgroupAnnoInfoDao {

  /**
   * On a key conflict the old row is replaced; returns the new rowid.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  long saveGroupAnnoInfo(final DisgroupAnnoInfoEntity disgroupAnnoInfoEntity);

  @Delete
  int deleteGroupAnnoInfo(final String groupId, final int devType);

  /**
   * Removes every row of one group and returns how many were removed.
   */
  @Query("delete from table_disgroup_baseAtthorization where groupId in (:groupId)")
  int deleteGroupAnnoList(final String groupId);

  /**
   * This query matches rows in the group whose emailId differs from the argument. It does not
   * delete rows outside the given group.
   */
  @Query("delete from table_disgroup_baseAtthorization where groupId in (:groupId) and emailId not in (:emailId)")
  int deleteGroupAnnoList(final String groupId, final String emailId);

  /**
   * Deletes each listed entity by its primary key and returns the total removed.
   */
  @Delete
  int deleteGroupAnnoList(final List<DisgroupAnnoInfoEntity> list);


  /**
   * Renames every row of the group and returns the count of rows changed.
   */
  @Query("update table_disgroup_baseAtthorization set groupName = :groupName where groupId in (:groupId)")
  int updateGroupName(final String groupId, final String groupName,final String ext2 );

  //--------------- 查询 ----------------

  @Query("select * from table_disgroup_baseAtthorization where groupId in (:groupId) and emailId in (:emailId)")
  DisgroupAnnoInfoEntity getGroupAnnoInfo(final String groupId, final String emailId);

  /**
   * auid is matched against uaId and company against ext2; returns null when no row matches all
   * four.
   */
  @Query("select * from table_disgroup_baseAtthorization where groupId in (:groupId) and uaId in (:auid) and ext2 in (:company) and actionType in (:acttype)")
  DisgroupAnnoInfoEntity getGroupAnnoInfo(final String groupId, final String auid,final String company, final int acttype);

  /**
   * Returns an empty list, not null, for an unknown group.
   */
  @Query("select * from table_disgroup_baseAtthorization where groupId in (:groupId)")
  List<DisgroupAnnoInfoEntity> getGroupAnnoList(final String groupId);

  //更具设备groupid和actiontype查找
  @Query("select * from table_disgroup_baseAtthorization where groupId in (:groupId) and actionType in (:actionType)")
  DisgroupAnnoInfoEntity getGroupAnnoInfoByActionType(final String groupId,final int actionType);


}

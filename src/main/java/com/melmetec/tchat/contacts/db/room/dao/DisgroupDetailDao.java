/*
 * Declares the Room access interface for table_discuss_detail: saveGroupDetail inserts with
 * REPLACE on conflict and returns the row id, getGroupDetail reads one entity by gId, and the
 * delete methods remove rows for one id, for a list of ids expanded into the IN clause, or all
 * rows.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melmetec.tchat.contacts.db.room.entity.DisgroupDetailEntity;

import java.util.List;

@Dao
public interface DisgroupDetailDao
{
	/**
	 * 保存讨论组详细资料
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	long saveGroupDetail(DisgroupDetailEntity entity);

	/**
	 * 获取讨论组资料
	 * @param gId 讨论组Id
	 */
	@Query("select * from table_discuss_detail where gId in (:gId)")
	DisgroupDetailEntity getGroupDetail(String gId);

	/**
	 * 删除讨论组详细资料
	 * @param groupId 讨论组id
	 */
	@Query("delete from table_discuss_detail where gId in (:groupId)")
	int deleteGroupDetail(String groupId);

	/**
	 * 删除多个讨论组详细资料
	 * @param groupIdList 讨论组id列表
	 */
	@Query("delete from table_discuss_detail where gId in (:groupIdList)")
	int deleteGroupDetailList(List<String> groupIdList);

	/**
	 * 删除全部讨论组详细资料
	 */
	@Query("delete from table_discuss_detail")
	void deleteGroupDetailList();
}

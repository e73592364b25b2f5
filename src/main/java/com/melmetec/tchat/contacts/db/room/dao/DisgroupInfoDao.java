/*
 * Declares the queries that read, replace, prune and update rows of table_group_info, keyed mostly
 * by gId and gCpyId. Most filters use IN with a single bound string, which compares like equality.
 * The list parameter of deleteGroupInfoList expands to one placeholder per element. Single-value
 * lookups return null when no row matches, and update and delete methods return the count of rows
 * they changed.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melmetec.tchat.contacts.db.room.entity.DisgroupInfoEntity;

import java.util.List;

/*****************************************************************************
| 功能描述                      :群组相关表查询增删改操作
 *****************************************************************************/
@Dao
public interface DisgroupInfoDao {

    /**
     * Rows with an empty gMstpId are skipped, so an empty mstpId can never match; limit 1 keeps
     * only the first match.
     */
    @Query("select `gId` from table_group_info where gMstpId <> ''  and gMstpId in (:mstpId) limit 1")
    String getGroupId(String mstpId);

    @Query("select gMstpId from table_group_info where `gId` =:groupId limit 1 ")
    String getMstpId(String groupId);

    @Query("select gName from table_group_info where  gId =:groupId limit 1")
    String getDisgroupName(String groupId);

    @Query("select gCpyId from table_group_info where  gId =:groupId limit 1")
    String getCompanyId(String groupId);

    /**
     * Returns the first matching row mapped to an entity, or null if the group is not stored.
     */
    @Query("select * from table_group_info where gId in (:groupId)")
    DisgroupInfoEntity getDisgroupInfo(String groupId);

    @Query("select * from table_group_info where  gCpyId in (:companyId) ")
    List<DisgroupInfoEntity> getDisgroupList(String companyId);

    /**
     * Lists a company's groups except the one whose gId equals exceptId; here companyId is an int
     * compared against gCpyId.
     */
    @Query("select * from table_group_info where  gId not in (:exceptId) and gCpyId =:companyId")
    List<DisgroupInfoEntity> getDisgroupList(String exceptId, int companyId);

    @Query("select * from table_group_info where  gId in (:groupId) and gCpyId in (:companyId)")
    DisgroupInfoEntity getDisgroupInfo(String groupId, String companyId);

    @Query("delete from table_group_info where gId in (:groupId)")
    int deleteGroupInfo(String groupId);

    @Query("delete from table_group_info where gId in (:groupId) and gCpyId in (:companyId)")
    int deleteGroupInfo(String groupId, String companyId);

    // 删除接口存储错误企业的群组数据
    @Query("delete from table_group_info where gId in (:groupId) and (gCpyId not in (:companyId) or gCpyId = '')")
    int deleteGroupErrorCompany(String companyId, String groupId);

    /**
     * On a conflict the existing row is overwritten rather than rejected, and the new row id is
     * returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long saveDisgroupInfo(DisgroupInfoEntity businessNewsEntity);

    /**
     * Returns one row id per entity, in list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] saveDisgroupInfoList(List<DisgroupInfoEntity> infoEntityList);

    /**
     * Prunes a company's groups to those whose gId is in groupIdList; every other group of that
     * company is deleted.
     */
    @Query("delete from table_group_info where  gCpyId in (:companyId) and gId not in (:groupIdList)")
    int deleteGroupInfoList(String companyId, List<String> groupIdList);

    @Query("delete from table_group_info where  gCpyId in (:companyId) ")
    int deleteGroupList(String companyId);

    /**
     * Each update changes one column for the matching gId and returns 0 when that group is not
     * stored.
     */
    @Query("update table_group_info set gName =:gName where gId in (:groupId) ")
    int updateGroupName(String groupId, String gName);

    @Query("update table_group_info set gCpyId =:gCpyId where gId in (:groupId) ")
    int updateGroupCompany(String groupId, String gCpyId);

    @Query("update table_group_info set gNotify =:gNotify where gId in (:groupId) ")
    int updateGroupNotify(String groupId, int gNotify);

    @Query("update table_group_info set gNum =:gNum where gId in (:groupId) ")
    int updateGroupUserNum(String groupId, int gNum);

    @Query("update table_group_info set gUserVer =:gUserVer where gId in (:groupId) ")
    int updateGroupUserVersion(String groupId, int gUserVer);

    @Query("update table_group_info set gLevel =:gLevel where gId in (:groupId) ")
    int updateGroupRedPoint(String groupId, int gLevel);

    @Query("update table_group_info set gPinyin =:gPinyin where gId in (:groupId) ")
    int updateGroupPinyin(String groupId, String gPinyin);

}

/*
 * Declares the Room data-access contract for the table_orgs table, whose rows are grouped by
 * company id and found by org id, parent id or a numeric type. OrgInfoDao_Impl carries out each
 * method. Every query and delete filters on companyId first; inserts replace rows they clash with,
 * and deletes return the number of rows removed.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melmetec.tchat.contacts.db.room.entity.OrgInfoEntity;

import java.util.List;

/**
 * Each "in (:x)" given a single value acts as equality, and a null value matches nothing. In
 * deleteOrgInfos the list parameter expands to one placeholder per element, so the SQL text
 * depends on the list size. getOrgId and getOrgInfo return only the first matching row, or null
 * when none matches.
 */
@Dao
public interface OrgInfoDao {

    /**
     * 保存组织信息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long saveOrgInfo(OrgInfoEntity org);

    /**
     * 批量保存组织信息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] saveOrgInfoList(List<OrgInfoEntity> list);

    /**
     * 删除一个部门
     */
    @Query("delete from table_orgs where companyId in (:companyId) and orgId in (:orgId)")
    int deleteOrgInfo(String companyId, String orgId);

    /**
     * 删除多个部门
     */
    @Query("delete from table_orgs where companyId in (:companyId) and orgId in (:orgIds)")
    int deleteOrgInfos(String companyId, List<String> orgIds);

    /**
     * 删除部门列表
     */
    @Query("delete from table_orgs where companyId in (:companyId) and type in (:type)")
    int deleteOrgList(String companyId, int type);

    /**
     * 获取部门的id
     */
    @Query("select orgId from table_orgs where companyId in (:companyId) and parentId in (:parentId)")
    String getOrgId(String companyId, String parentId);

    /**
     * 获取部门的信息
     */
    @Query("select * from table_orgs where companyId in (:companyId) and orgId in (:orgId)")
    OrgInfoEntity getOrgInfo(String companyId, String orgId);

    /**
     * 获取部门列表
     */
    @Query("select * from table_orgs where companyId in (:companyId)")
    List<OrgInfoEntity> getOrgList(String companyId);

    /**
     * 获取部门列表
     */
    @Query("select * from table_orgs where companyId in (:companyId) and type in (:type)")
    List<OrgInfoEntity> getOrgList(String companyId, int type);
}

/*
 * Declares the Room queries for table_rolesets, keyed on companyId: a read of one company's rows
 * sorted by roleSetsId ascending, a batch insert that replaces conflicting rows, and a delete of
 * one company's rows.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melmetec.tchat.contacts.db.room.entity.RoleSetsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要描述：角色组
 */
@Dao
public interface RoleSetsDao {

    /**
     * 获取公司角色组基本信息
     */
    @Query("select * from table_rolesets where companyId in (:companyId) order by roleSetsId asc")
    List<RoleSetsEntity> getRoleList(String companyId);

    /**
     * 批量保存公司角色组基本信息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] saveRoleList(ArrayList<RoleSetsEntity> entityList);

    /**
     * Returns how many rows were removed for that companyId.
     */
    @Query("delete from table_rolesets where companyId in (:companyId)")
    int deleteRoleList(String companyId);
}

/*
 * Declares the Room queries for table_owned_auth, keyed on companyId: a read of one company's
 * rows, a batch insert that replaces conflicting rows, and a delete of one company's rows.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melmetec.tchat.contacts.db.room.entity.AuthInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要描述：拥有的权限
 */
@Dao
public interface OwnedAuthDao {

    /**
     * 获取公司拥有的权限
     */
    @Query("select * from table_owned_auth where companyId in (:companyId)")
    List<AuthInfoEntity> getOwnedAuth(String companyId);

    /**
     * 批量保存公司拥有的权限
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] saveOwnedAuth(ArrayList<AuthInfoEntity> ownedAuthList);

    /**
     * Returns how many rows were removed for that companyId, 0 if it had none.
     */
    @Query("delete from table_owned_auth where companyId in (:companyId)")
    int deleteOwnedAuth(String companyId);
}

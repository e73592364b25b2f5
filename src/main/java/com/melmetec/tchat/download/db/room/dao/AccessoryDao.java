/*
 * Declares the lookups, replacing insert and deletes for accessory rows, which AccessoryDao_Impl
 * runs against table_accessorys.
 */
package com.melmetec.tchat.download.db.room.dao;

import com.melmetec.tchat.download.db.room.entity.AccessoryEntity;

import java.util.List;

public interface AccessoryDao {

    /* select */
    List<AccessoryEntity> getAccessoryList(String resPath);

    /**
     * Matches on companyId, resUrl and isThumbnail together; the implementation returns the first
     * matching row or null.
     */
    AccessoryEntity getAccessory(String companyId, String url, int isThumbnail);

    List<AccessoryEntity> getAccessoryList(long companyId);

    /* insert */
    // 已经存在相关的记录，则替换
    long saveAccessory(AccessoryEntity entity);

    int deleteAccessory(String companyId, String url, int isThumbnail);

    int deleteAccessoryList(String companyId);
}

/*
 * Declares the access-key store: fetch one entry by key number and company id, list all entries,
 * save a batch.
 */
package com.melmetec.tchat.user.db.room.dao;

import com.melmetec.tchat.user.db.room.entity.AccessKeyEntity;

import java.util.List;

public interface AccessKeyDao {
    AccessKeyEntity getAccessKey(int num,String cid);

    List<AccessKeyEntity> getAccessKeyList();

    void saveAccessKey(List<AccessKeyEntity> clist);
}

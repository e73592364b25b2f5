/*
 * Declares insert, delete by name list, and full listing of favourite gif rows.
 */
package com.melmetec.tchat.im.db.room.dao;

import com.melmetec.tchat.im.db.room.entity.FavoriteGifEntity;

import java.util.List;

/**
 * Function: 收藏gif入的DB访问操作接口
 */
public interface FavoriteGifDao {

    long insert(FavoriteGifEntity gifEntity);

    int delete(List<String> gifnames);

    List<FavoriteGifEntity> query();


}

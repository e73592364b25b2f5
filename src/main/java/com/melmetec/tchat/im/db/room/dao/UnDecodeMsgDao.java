/*
 * Declares the Room operations on table_undecode_msg: replace-on-conflict insert, deletes by
 * message id or by two states, and lookups by id and state. Lookups that filter by state return
 * the oldest timeStampe first.
 */
package com.melmetec.tchat.im.db.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melmetec.tchat.im.db.room.entity.UnDecodeMsgEntity;

import java.util.List;

/**
 * Room builds UnDecodeMsgDao_Impl from these annotations. Each in(:x) holds a single bound value,
 * so it matches like equality, and a null string argument matches no row.
 */
@Dao
public interface UnDecodeMsgDao {

    //插入【状态由外面决定】
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(UnDecodeMsgEntity entity);

    //删除【根据msgId】
    @Query("delete from table_undecode_msg where msgId in(:msgId)")
    int deleteByMsgId(String msgId);

    //删除【根据状态】
    @Query("delete from table_undecode_msg where state in(:state1) or state in(:state2)")
    int deleteByState(int state1,int state2);

    //查询【根据msgId】
    @Query("select * from table_undecode_msg where msgId in(:msgId)")
    List<UnDecodeMsgEntity> queryByMsgId(String msgId);

    //查询【根据msgId以及状态】
    @Query("select * from table_undecode_msg where msgId in(:msgId) and state in(:state) order by timeStampe asc")
    List<UnDecodeMsgEntity> queryByMsgId(String msgId,int state);

    //查询【根据状态】
    @Query("select * from table_undecode_msg where state in(:state) order by timeStampe asc")
    List<UnDecodeMsgEntity> queryByState(int state);

}

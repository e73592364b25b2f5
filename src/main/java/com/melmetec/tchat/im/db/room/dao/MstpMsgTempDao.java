/*
 * Room data-access interface with no declared methods and no queries.
 */
package com.melmetec.tchat.im.db.room.dao;

import androidx.room.Dao;

@Dao
public interface MstpMsgTempDao {


}

/*
 * Room data-access interface that declares no methods, so it offers no queries.
 */
package com.melmetec.tchat.im.db.room.dao;

import androidx.room.Dao;

@Dao
public interface MelmetecNotifyDao {


}

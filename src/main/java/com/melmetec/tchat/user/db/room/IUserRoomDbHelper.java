/*
 * Gives callers the two DAOs of the user database; an implementation may return null when no
 * database is available.
 */
package com.melmetec.tchat.user.db.room;

import com.melmetec.tchat.user.db.room.dao.AccessKeyDao;
import com.melmetec.tchat.user.db.room.dao.PubPrivateKeysDao;

public interface IUserRoomDbHelper {
    AccessKeyDao getAccessKeyDao();
    PubPrivateKeysDao getPubPrivateKeysDao();
}

/*
 * Abstract Room database holding the user's access-key and public/private-key tables at schema
 * version 1, with one DAO getter per table.
 */
package com.melmetec.tchat.user.db.room;

import com.melmetec.tchat.db.wcdb.WcdbRoomDatabase;
import com.melmetec.tchat.user.db.room.dao.AccessKeyDao;
import com.melmetec.tchat.user.db.room.dao.PubPrivateKeysDao;

public abstract class AbstractUserRoomDatabase extends WcdbRoomDatabase{

    public static final int VERSION = 1;
    /**
     * UserRoomDbHelper.initDb appends this suffix to database names that lack it.
     */
    final static String USER_DB_POSFIX = "_user.db";


    abstract AccessKeyDao getAccessKeyDao();
    abstract PubPrivateKeysDao getPubPrivateKeysDao();

}

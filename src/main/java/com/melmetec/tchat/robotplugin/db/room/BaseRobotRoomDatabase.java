/*
 * Declares the Room database that holds the robot plugin table at schema version 1, the file-name
 * suffix that callers append to a user id, and the accessor that returns its DAO.
 */
package com.melmetec.tchat.robotplugin.db.room;

import androidx.room.Database;

import com.melmetec.tchat.db.wcdb.WcdbRoomDatabase;
import com.melmetec.tchat.robotplugin.db.room.dao.RobotPluginDao;
import com.melmetec.tchat.robotplugin.db.room.entity.RobotPluginEntity;

@Database(
        entities = {
                RobotPluginEntity.class
        },
        version = BaseRobotRoomDatabase.VERSION)
public abstract class BaseRobotRoomDatabase extends WcdbRoomDatabase {

    public static final String CONTACTDB_POSFIX = "_robot.db";
    public static final int VERSION = 1;

    public abstract RobotPluginDao getRobotPluginDao();

}

/*
 * Gives callers the robot plugin DAO without tying them to a helper class.
 */
package com.melmetec.tchat.robotplugin.db.room;

import com.melmetec.tchat.robotplugin.db.room.dao.RobotPluginDao;

public interface IRobotPluginRoomDbHelper {

    RobotPluginDao getRobotPluginDao();
}

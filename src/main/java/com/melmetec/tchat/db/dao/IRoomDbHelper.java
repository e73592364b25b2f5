/*
 * WiDbHelperMgr uses this contract to open, close and check each registered database helper.
 */
package com.melmetec.tchat.db.dao;

public interface IRoomDbHelper {
    void initRoomDb(String dbname, String key);

    void closeRoomDb();

    boolean isOpened();
}

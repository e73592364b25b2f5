/*
 * Declares the storage contract for robot plugin records: lookups, saves, deletes and status-flag
 * updates keyed by plugin id and a company id passed as currentGid, plus a setter for the
 * assistant used to validate companies. The int results are row counts or ids from the store, with
 * failures reported as non-positive values.
 */
package com.melmetec.tchat.robotplugin.db;

import com.melmetec.tchat.robotplugin.IRobotAssistant;
import com.melmetec.tchat.robotplugin.message.bean.RobotPlugin;

import java.util.List;

public interface IRobotPluginDbHelper {

    public void release();

    public int deleteAllAppPlugin(String currentGid, int appTag);

    public int deleteAppPlugin(long appUAId, String currentGid);

    public RobotPlugin getAppPluginByUAid(long appUAId, String currentGid);

    public List<RobotPlugin> getAppPluginList(String currentGid, int appTag);

    /**
     * Both resets act on every stored plugin, not on one company.
     */
    public int resetRobotShowStatus();
    public int resetRobotShowVerifyStatus();

    public int saveAppPlugin(RobotPlugin robotPlugin);

    public int saveAppPluginList(List<RobotPlugin> robotPluginList);

    public void setContactAssistant(IRobotAssistant assistant);

    void setContactStatus(String currentGid, long appUAId, boolean hasCollect);

    public int updatePluginShowStatus(String currentGid, long appUAId, int status);

    public int updateRobotShowDisclaimerStatus(String currentGid, long appUAId);
    public int updateRobotShowVerifyStatus(String currentGid, long appUAId, int status);
    public int updateRobotShowVerifyTipStatus(String currentGid, long appUAId);

    /**
     * Overload that reads by tag across all companies.
     */
    public List<RobotPlugin> getAppPluginList(int appTag);
}

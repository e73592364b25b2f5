/*
 * Converts robot plugin records between RobotPlugin beans and Room RobotPluginEntity rows, and
 * keeps the shared RedPointMgr in step with stored red-point counts. Every method fetches the DAO
 * from mRoomHelper again and skips database work when it is null. Read paths convert each row with
 * entityTurnToAppPlugin. Write paths first check the bean's company with checkCompanyValid, then
 * build a new row with fillAppPluginInfo, deleting any row already stored for that id and company
 * before inserting. The status updaters look the row up first and write only when it exists.
 */
package com.melmetec.tchat.robotplugin.db;

import android.content.Context;
import android.text.TextUtils;

import com.melmetec.tchat.db.constants.DBLog;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.redpoint.RedPointMgr;
import com.melmetec.tchat.robotplugin.IRobotAssistant;
import com.melmetec.tchat.robotplugin.db.room.IRobotPluginRoomDbHelper;
import com.melmetec.tchat.robotplugin.db.room.dao.RobotPluginDao;
import com.melmetec.tchat.robotplugin.db.room.entity.RobotPluginEntity;
import com.melmetec.tchat.robotplugin.message.bean.RobotPlugin;
import com.melmetec.tchat.robotplugin.model.Question;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DbHelperRobotPluginHelper implements IRobotPluginDbHelper {

    private static final String TAG = "DbHelperRobotPluginHelper";

    /**
     * Supplies the list of valid company ids used by checkCompanyValid. It can be replaced through
     * setContactAssistant, and while it is null every save is rejected.
     */
    private IRobotAssistant assistant;

    private Context context;

    /**
     * Process-wide singleton holding in-memory red-point counts, keyed by company id and the
     * plugin id as a decimal string.
     */
    private final RedPointMgr redPointMgr = RedPointMgr.getInstance();

    /**
     * Source of the Room DAO. Callers treat a null DAO as "no database", so it is never cached
     * here.
     */
    private final IRobotPluginRoomDbHelper mRoomHelper;

    public DbHelperRobotPluginHelper(IRobotAssistant assistant, Context context, IRobotPluginRoomDbHelper mRoomHelper) {
        this.assistant = assistant;
        this.context = context;
        this.mRoomHelper = mRoomHelper;
    }

    @Override
    public void release() {
    }

    /**
     * Deletes every row for the company with the given appTag and returns the DAO's result, or -1
     * without a DAO. Unlike deleteAppPlugin, this leaves red points in RedPointMgr untouched.
     */
    @Override
    public int deleteAllAppPlugin(String companyId, int appTag) {
        RobotPluginDao pluginDao = mRoomHelper.getRobotPluginDao();
        if (pluginDao != null) {
            return pluginDao.deleteAllAppPlugin(companyId, appTag);
        } else {
            return -1;
        }
    }

    @Override
    public int deleteAppPlugin(long appUAId, String companyId) {
        RobotPluginDao pluginDao = mRoomHelper.getRobotPluginDao();
        int res = -1;
        if (pluginDao != null) {
            res = pluginDao.deleteAppPlugin(appUAId, companyId);
        }
        // Runs even when the DAO is null, so the in-memory red point is cleared whether or not a
        // row was deleted.
        redPointMgr.deleteRedPoint(companyId, String.valueOf(appUAId));
        return res;
    }

    /**
     * A negative id returns null without touching the database. It also returns null when no row
     * matches or there is no DAO.
     */
    @Override
    public RobotPlugin getAppPluginByUAid(long appUAId, String companyId) {
        if (appUAId < 0) {
            return null;
        }
        RobotPlugin appPlugin = null;
        RobotPluginDao pluginDao = mRoomHelper.getRobotPluginDao();
        RobotPluginEntity tableRobotContact = null;
        if (pluginDao != null) {
            tableRobotContact = pluginDao.getAppPluginByUAid(appUAId, companyId);
        }

        if (tableRobotContact != null) {
            appPlugin = entityTurnToAppPlugin(tableRobotContact);
        }

        return appPlugin;
    }

    /**
     * Returns an empty list, never null, when nothing is found. Loading the list also re-seeds
     * RedPointMgr with each plugin's stored count, so reading restores the in-memory red points.
     */
    @Override
    public List<RobotPlugin> getAppPluginList(String companyId, int appTag) {
        List<RobotPlugin> robotPlugins = new ArrayList<RobotPlugin>();
        RobotPluginDao pluginDao = mRoomHelper.getRobotPluginDao();
        List<RobotPluginEntity> tableRobotContactList = null;
        if (pluginDao != null) {
            tableRobotContactList = pluginDao.getAppPluginList(companyId, appTag);
        }
        if (tableRobotContactList != null) {
            for (RobotPluginEntity tableRobotContact : tableRobotContactList) {
                RobotPlugin robotPlugin = entityTurnToAppPlugin(tableRobotContact);
                robotPlugins.add(robotPlugin);
            }
        }

        // add data to mem
        for (RobotPlugin robotPlugin : robotPlugins) {
            // The key is the plugin id as text; appUAId 42 becomes "42", the same form
            // deleteRedPoint and setContactStatus use.
            redPointMgr.setRedPoint(companyId, String.valueOf(robotPlugin.getAppUAId()), robotPlugin.getRedpointNum(), true);
        }
        return robotPlugins;
    }

    /**
     * Not filtered by company. It passes the fixed arguments 0 and 2 to the DAO and returns its
     * result, or -1 without a DAO.
     */
    @Override
    public int resetRobotShowStatus() {
        RobotPluginDao pluginDao = mRoomHelper.getRobotPluginDao();
        if (pluginDao != null) {
            return pluginDao.resetRobotShowStatus(0, 2);
        } else {
            return -1;
        }
    }

    /**
     * Same shape as resetRobotShowStatus, with the fixed arguments 0 and 2, for the verify flag.
     */
    @Override
    public int resetRobotShowVerifyStatus() {
        RobotPluginDao pluginDao = mRoomHelper.getRobotPluginDao();
        if (pluginDao != null) {
            return pluginDao.resetRobotShowVerifyStatus(0, 2);
        } else {
            return -1;
        }
    }

    /**
     * Returns 0 for a null bean or an invalid company. Otherwise it replaces any stored row and
     * returns the DAO insert's long result narrowed to int, or -1 when there is no DAO.
     */
    @Override
    public int saveAppPlugin(RobotPlugin robotPlugin) {
        if (robotPlugin == null) {
            return 0;
        }
        if (!checkCompanyValid(robotPlugin.getCompanyId())) {
            return 0;
        }

        RobotPluginDao pluginDao = mRoomHelper.getRobotPluginDao();

        boolean isExist = false;
        RobotPluginEntity appPlugin = null;

        // The lookup only decides whether a delete is needed; the stored row's values are not
        // merged into the new one.
        if (pluginDao != null) {
            appPlugin = pluginDao.getAppPluginByUAid(robotPlugin.getAppUAId(), robotPlugin.getCompanyId());
        }
        if (appPlugin != null) {
            isExist = true;
        }

        appPlugin = fillAppPluginInfo(robotPlugin);

        int res = -1;
        if (isExist) {
            // The old row is removed before the insert. Because fillAppPluginInfo leaves empty
            // strings unset, fields missing from the new bean do not keep their old stored values.
            if (pluginDao != null) {
                pluginDao.deleteAppPlugin(robotPlugin.getAppUAId(), robotPlugin.getCompanyId());
            }
        }
        if (pluginDao != null) {
            res = (int) pluginDao.saveAppPlugin(appPlugin);
        }

        return res;
    }

    /**
     * Returns 0 for a null or empty list. Items with an invalid company are skipped silently.
     * Deletes of existing rows happen one item at a time inside the loop, but the insert is a
     * single batch at the end.
     */
    @Override
    public int saveAppPluginList(List<RobotPlugin> robotPluginList) {
        if (robotPluginList == null || robotPluginList.isEmpty()) {
            return 0;
        }

        List<RobotPluginEntity> tableRobotContactList = new ArrayList<RobotPluginEntity>();

        for (RobotPlugin robotPlugin : robotPluginList) {

            if (!checkCompanyValid(robotPlugin.getCompanyId())) {
                continue;
            }

            // The DAO is re-fetched for each item, and checkCompanyValid queries the assistant
            // again for each item.
            RobotPluginDao pluginDao = mRoomHelper.getRobotPluginDao();

            boolean isExist = false;
            RobotPluginEntity appPlugin = null;
            if (pluginDao != null) {
                appPlugin = pluginDao.getAppPluginByUAid(robotPlugin.getAppUAId(), robotPlugin.getCompanyId());
            }
            if (appPlugin != null) {
                isExist = true;
            }

            appPlugin = fillAppPluginInfo(robotPlugin);

            if (isExist) {
                if (pluginDao != null) {
                    pluginDao.deleteAppPlugin(robotPlugin.getAppUAId(), robotPlugin.getCompanyId());
                }
            }

            tableRobotContactList.add(appPlugin);
        }
        // If the batch insert throws, the error is logged and 0 is returned, but the deletes from
        // the loop have already run. Without an exception the result is 1, even when every item
        // was skipped or the DAO is null.
        try {
            RobotPluginDao pluginDao = mRoomHelper.getRobotPluginDao();
            if (pluginDao != null) {
                pluginDao.saveAppPluginList(tableRobotContactList);
            }
        } catch (Exception e) {
            DBLog.loge(null, TAG, "saveAppPluginList", "[saveAppPluginList] -- " + e.getMessage());
            return 0;
        }

        return 1;
    }

    @Override
    public void setContactAssistant(IRobotAssistant assistant) {
        this.assistant = assistant;
    }

    /**
     * Does nothing unless the row exists. hasCollect true writes status 1 to the database and sets
     * the red point count to 1; false writes 0 for both.
     */
    @Override
    public void setContactStatus(String companyId, long appUAId, boolean hasCollect) {
        boolean isExist = false;
        RobotPluginDao pluginDao = mRoomHelper.getRobotPluginDao();
        RobotPluginEntity appPlugin = null;
        if (pluginDao != null) {
            appPlugin = pluginDao.getAppPluginByUAid(appUAId, companyId);
        }

        if (appPlugin != null) {
            isExist = true;
        }

        if (isExist) {
            if (pluginDao != null) {
                pluginDao.updateContactStatus(companyId, appUAId, hasCollect ? 1 : 0);
            }
            redPointMgr.setRedPoint(companyId, String.valueOf(appUAId), hasCollect ? 1 : 0, true);
        }
    }

    /**
     * Returns 0 when the row is missing or there is no DAO, otherwise the DAO's update result. The
     * log line is written at error level and labelled setContactStatus.
     */
    @Override
    public int updatePluginShowStatus(String companyId, long appUAId, int status) {
        int res = 0;
        boolean isExist = false;
        RobotPluginDao pluginDao = mRoomHelper.getRobotPluginDao();
        RobotPluginEntity robotPluginEntity = null;
        if (pluginDao != null) {
            robotPluginEntity = pluginDao.getAppPluginByUAid(appUAId, companyId);
        }

        if (robotPluginEntity != null) {
            isExist = true;
        }

        if (isExist) {
            if (pluginDao != null) {
                res = pluginDao.updatePluginShowStatus(companyId, appUAId, status);
                PLog.e("DbHelperRobotPluginHelper", "setContactStatus--->ret = " + res);
            }
        }
        return res;
    }

    /**
     * Sets the disclaimer flag to the fixed value 1, only for an existing row. Returns 0
     * otherwise.
     */
    @Override
    public int updateRobotShowDisclaimerStatus(String companyId, long appUAId) {
        int res = 0;
        boolean isExist = false;
        RobotPluginDao pluginDao = mRoomHelper.getRobotPluginDao();
        RobotPluginEntity robotPluginEntity = null;
        if (pluginDao != null) {
            robotPluginEntity = pluginDao.getAppPluginByUAid(appUAId, companyId);
        }

        if (robotPluginEntity != null) {
            isExist = true;
        }

        if (isExist) {
            if (pluginDao != null) {
                res = pluginDao.updateRobotShowDisclaimerStatus(companyId, appUAId, 1);
            }
        }
        return res;
    }

    /**
     * Writes the caller's status only when the row exists, and returns 0 when it does not.
     */
    @Override
    public int updateRobotShowVerifyStatus(String companyId, long appUAId, int status) {
        int res = 0;
        boolean isExist = false;
        RobotPluginDao pluginDao = mRoomHelper.getRobotPluginDao();
        RobotPluginEntity robotPluginEntity = null;
        if (pluginDao != null) {
            robotPluginEntity = pluginDao.getAppPluginByUAid(appUAId, companyId);
        }

        if (robotPluginEntity != null) {
            isExist = true;
        }

        if (isExist) {
            if (pluginDao != null) {
                res = pluginDao.updateRobotShowVerifyStatus(companyId, appUAId, status);
            }
        }
        return res;
    }

    /**
     * Like updateRobotShowDisclaimerStatus, this always writes 1, here to the verify-tip flag.
     */
    @Override
    public int updateRobotShowVerifyTipStatus(String companyId, long appUAId) {
        int res = 0;
        boolean isExist = false;
        RobotPluginDao pluginDao = mRoomHelper.getRobotPluginDao();
        RobotPluginEntity robotPluginEntity = null;
        if (pluginDao != null) {
            robotPluginEntity = pluginDao.getAppPluginByUAid(appUAId, companyId);
        }

        if (robotPluginEntity != null) {
            isExist = true;
        }

        if (isExist) {
            if (pluginDao != null) {
                res = pluginDao.updateRobotShowVerifyTipStatus(companyId, appUAId, 1);
            }
        }
        return res;
    }

    /**
     * True only when the assistant is set, its list is non-null, and the list contains the id by
     * equals. A null companyId passes only if that list holds null.
     */
    private boolean checkCompanyValid(String companyId) {
        if (assistant != null) {
            List<String> companyIds = assistant.queryValidCompanyIds();
            return companyIds != null && companyIds.contains(companyId);
        }
        return false;
    }

    /**
     * Reverse of fillAppPluginInfo. A null entity yields an empty bean rather than null, so the
     * list readers never add null elements.
     */
    private RobotPlugin entityTurnToAppPlugin(RobotPluginEntity tableContact) {
        if (tableContact == null) {
            return new RobotPlugin();
        }

        RobotPlugin appPlugin = new RobotPlugin();
        appPlugin.setAppUAId(tableContact.getAppUAId());
        appPlugin.setVersionNum(tableContact.getVersionNum());
        appPlugin.setAppName(tableContact.getAppName());
        appPlugin.setLogoUrl(tableContact.getLogoUrl());
        appPlugin.setRemark(tableContact.getRemark());
        appPlugin.setAppFileUrl(tableContact.getAppFileUrl());
        appPlugin.setGroupName(tableContact.getGroupName());
        appPlugin.setIsNeedLoginAuth(tableContact.getIsNeedLoginAuth());
        appPlugin.setSecretKey(tableContact.getSecretKey());
        appPlugin.setIsVisible(tableContact.getIsVisible());
        appPlugin.setBackAddr(tableContact.getBackAddr());
        appPlugin.setHomeAddr(tableContact.getHomeAddr());
        appPlugin.setPcHomeAddr(tableContact.getPcHomeAddr());
        appPlugin.setAppTag(tableContact.getAppTag());
        appPlugin.setAppletId(tableContact.getAppletId());

        // ext1 holds the applet id list as JSON, written by fillAppPluginInfo. When it is empty,
        // appletIds is left unset.
        String strJson = tableContact.getExt1();
        if (!TextUtils.isEmpty(strJson)) {
            List<Long> appletIds = JsonTools.jsonToList(strJson, Long.class);
            appPlugin.setAppletIds(appletIds);
        }

        // The numeric class id becomes its decimal text; 7 becomes "7".
        appPlugin.setClassId(tableContact.getClassId() + "");
        appPlugin.setQuestionList(tableContact.getQuestionList());
        appPlugin.setIsInternalLink(tableContact.getIsInternalLink());
        appPlugin.setLocations(tableContact.getLocations());
        appPlugin.setCategory(tableContact.getCategory());
        appPlugin.setDisclaimer(tableContact.getDisclaimer());
        appPlugin.setIsNeedVerify(tableContact.getIsNeedVerify());
        appPlugin.setGroupTitle(tableContact.getGroupTitle());
        appPlugin.setIsshow(tableContact.getIsshow());
        appPlugin.setCompanyId(tableContact.getCompanyId());
        appPlugin.setRedpointNum(tableContact.getRedpointNum());
        appPlugin.setParentUAId(tableContact.getParentUAId());
        appPlugin.setShowDisclaimer(tableContact.getShowDisclaimer());
        appPlugin.setShowVerify(tableContact.getShowVerify());
        appPlugin.setShowVerifyTip(tableContact.getShowVerifyTip());
        return appPlugin;
    }

    /**
     * Copies string fields only when they are non-empty, so the entity's defaults stand otherwise.
     * Numeric and flag fields are copied as they are. A null bean yields a blank entity.
     */
    private RobotPluginEntity fillAppPluginInfo(RobotPlugin appPlugin) {
        RobotPluginEntity robotPluginEntity = new RobotPluginEntity();
        if (appPlugin != null) {
            robotPluginEntity.setAppUAId(appPlugin.getAppUAId());

            String versionNum = appPlugin.getVersionNum();
            if (!TextUtils.isEmpty(versionNum)) {
                robotPluginEntity.setVersionNum(versionNum);
            }

            String appName = appPlugin.getAppName();
            if (!TextUtils.isEmpty(appName)) {
                robotPluginEntity.setAppName(appName);
            }

            String logoUrl = appPlugin.getLogoUrl();
            if (!TextUtils.isEmpty(logoUrl)) {
                robotPluginEntity.setLogoUrl(logoUrl);
            }

            String remark = appPlugin.getRemark();
            if (!TextUtils.isEmpty(remark)) {
                robotPluginEntity.setRemark(remark);
            }

            String appFileUrl = appPlugin.getAppFileUrl();
            if (!TextUtils.isEmpty(appFileUrl)) {
                robotPluginEntity.setAppFileUrl(appFileUrl);
            }
            String groupName = appPlugin.getGroupName();
            if (!TextUtils.isEmpty(groupName)) {
                robotPluginEntity.setGroupName(groupName);
            }

            robotPluginEntity.setIsNeedLoginAuth(appPlugin.getIsNeedLoginAuth());

            String secretKey = appPlugin.getSecretKey();
            if (!TextUtils.isEmpty(secretKey)) {
                robotPluginEntity.setSecretKey(secretKey);
            }

            robotPluginEntity.setIsVisible(appPlugin.getIsVisible());

            String backAddr = appPlugin.getBackAddr();
            if (!TextUtils.isEmpty(backAddr)) {
                robotPluginEntity.setBackAddr(backAddr);
            }
            String homeAddr = appPlugin.getHomeAddr();
            if (!TextUtils.isEmpty(homeAddr)) {
                robotPluginEntity.setHomeAddr(homeAddr);
            }
            String pcHomeAddr = appPlugin.getPcHomeAddr();
            if (!TextUtils.isEmpty(pcHomeAddr)) {
                robotPluginEntity.setPcHomeAddr(pcHomeAddr);
            }
            String appTag = appPlugin.getAppTag();
            if (!TextUtils.isEmpty(appTag)) {
                robotPluginEntity.setAppTag(appTag);
            }

            // A null or empty question list is stored as an empty list, never null.
            List<Question> questionList = appPlugin.getQuestionList();
            if (questionList != null && questionList.size() > 0) {
                robotPluginEntity.setQuestionList(questionList);
            } else {
                robotPluginEntity.setQuestionList(Collections.<Question>emptyList());
            }

            String disclaimer = appPlugin.getDisclaimer();
            if (!TextUtils.isEmpty(disclaimer)) {
                robotPluginEntity.setDisclaimer(disclaimer);
            }
            String groupTitle = appPlugin.getGroupTitle();
            if (!TextUtils.isEmpty(groupTitle)) {
                robotPluginEntity.setGroupTitle(groupTitle);
            }

            // Only null is replaced with an empty list; an empty list passes through unchanged.
            List<Integer> locations = appPlugin.getLocations();
            if (locations != null) {
                robotPluginEntity.setLocations(locations);
            } else {
                robotPluginEntity.setLocations(Collections.<Integer>emptyList());
            }

            // A null list leaves ext1 unset, which makes entityTurnToAppPlugin skip parsing on the
            // way back.
            List<Long> appletIds = appPlugin.getAppletIds();
            if (appletIds != null) {
                robotPluginEntity.setExt1(JsonTools.bean2Json(appletIds));
            }

            robotPluginEntity.setCompanyId(appPlugin.getCompanyId());
            robotPluginEntity.setParentUAId(appPlugin.getParentUAId());
            robotPluginEntity.setIsshow(appPlugin.getIsshow());
            robotPluginEntity.setShowDisclaimer(appPlugin.getShowDisclaimer());
            robotPluginEntity.setShowVerify(appPlugin.getShowVerify());
            robotPluginEntity.setShowVerifyTip(appPlugin.getShowVerifyTip());
            robotPluginEntity.setRedpointNum(appPlugin.getRedpointNum());
            robotPluginEntity.setCategory(appPlugin.getCategory());
            robotPluginEntity.setAppletId(appPlugin.getAppletId());
            robotPluginEntity.setIsInternalLink(appPlugin.getIsInternalLink());
            robotPluginEntity.setIsNeedVerify(appPlugin.getIsNeedVerify());

            // The text class id is turned back into a number by StringUtil.stringToLong, mirroring
            // the string concatenation in entityTurnToAppPlugin.
            robotPluginEntity.setClassId(StringUtil.stringToLong(appPlugin.getClassId()));
        }
        return robotPluginEntity;
    }

    /**
     * Unlike the company overload, this is not filtered by company and does not re-seed
     * RedPointMgr.
     */
    @Override
    public List<RobotPlugin> getAppPluginList(int appTag) {
        List<RobotPlugin> robotPlugins = new ArrayList<RobotPlugin>();
        RobotPluginDao pluginDao = mRoomHelper.getRobotPluginDao();
        List<RobotPluginEntity> tableRobotContactList = null;
        if (pluginDao != null) {
            tableRobotContactList = pluginDao.getAppPluginList(appTag);
        }
        if (tableRobotContactList != null) {
            for (RobotPluginEntity tableRobotContact : tableRobotContactList) {
                RobotPlugin robotPlugin = entityTurnToAppPlugin(tableRobotContact);
                robotPlugins.add(robotPlugin);
            }
        }
        return robotPlugins;
    }
}

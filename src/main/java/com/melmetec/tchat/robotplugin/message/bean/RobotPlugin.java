package com.melmetec.tchat.robotplugin.message.bean;

import android.text.TextUtils;

import com.melmetec.tchat.robotplugin.model.Question;
import com.melmetec.tchat.robotplugin.model.RobotPluginConstants;

import java.util.Iterator;
import java.util.List;

/**
 * One application of the robot/applet list as the server sends it (DownloadRobotListResult,
 * DownloadBusinessTravellersResult) and as DbHelperRobotPluginHelper stores it. Defaults follow
 * RobotPluginEntity.
 */
public class RobotPlugin {
    private long appUAId;
    private String companyId;
    /** 1 需登录验证, 2 无需登录验证 */
    private int isNeedLoginAuth = RobotPluginConstants.NEEDLOGINAUTH_NO;
    private String secretKey = "";
    private String appName;
    /** "2" 业务应用 */
    private String appTag;
    /** 2 应用列表, 3 资源列表 */
    private int category = 2;
    private long appletId;
    /** 联动应用的子应用 */
    private List<Long> appletIds;
    private String disclaimer;
    private int isVisible;
    private int isshow = RobotPluginConstants.SHOW;
    private int isNeedVerify;
    private String remark;
    private long parentUAId = 0L;
    private int redpointNum = 0;
    private String pcHomeAddr;
    private String backAddr;
    private String homeAddr;
    private String groupName;
    private String groupTitle;
    private String logoUrl;
    private String appFileUrl;
    private String versionNum;
    private int isInternalLink;
    private String classId;
    private int showDisclaimer = 0;
    private int showVerify = 0;
    private int showVerifyTip = 0;
    private List<Integer> locations;
    private List<Question> questionList;

    /**
     * Prepares a list just received from the server: entries that did not parse are dropped, and
     * an application without a class id goes to the public platform class
     * (ROBOT_DEFAULT_CLASSID), as the stored rows do.
     */
    public static void convertData(List<RobotPlugin> list) {
        if (list == null) {
            return;
        }
        for (Iterator<RobotPlugin> it = list.iterator(); it.hasNext(); ) {
            RobotPlugin plugin = it.next();
            if (plugin == null) {
                it.remove();
            } else if (TextUtils.isEmpty(plugin.getClassId())) {
                plugin.setClassId(String.valueOf(RobotPluginConstants.ROBOT_DEFAULT_CLASSID));
            }
        }
    }

    public long getAppUAId() {
        return appUAId;
    }

    public void setAppUAId(long appUAId) {
        this.appUAId = appUAId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getIsNeedLoginAuth() {
        return isNeedLoginAuth;
    }

    public void setIsNeedLoginAuth(int isNeedLoginAuth) {
        this.isNeedLoginAuth = isNeedLoginAuth;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppTag() {
        return appTag;
    }

    public void setAppTag(String appTag) {
        this.appTag = appTag;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public long getAppletId() {
        return appletId;
    }

    public void setAppletId(long appletId) {
        this.appletId = appletId;
    }

    public List<Long> getAppletIds() {
        return appletIds;
    }

    public void setAppletIds(List<Long> appletIds) {
        this.appletIds = appletIds;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    public int getIsshow() {
        return isshow;
    }

    public void setIsshow(int isshow) {
        this.isshow = isshow;
    }

    public int getIsNeedVerify() {
        return isNeedVerify;
    }

    public void setIsNeedVerify(int isNeedVerify) {
        this.isNeedVerify = isNeedVerify;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getParentUAId() {
        return parentUAId;
    }

    public void setParentUAId(long parentUAId) {
        this.parentUAId = parentUAId;
    }

    public int getRedpointNum() {
        return redpointNum;
    }

    public void setRedpointNum(int redpointNum) {
        this.redpointNum = redpointNum;
    }

    public String getPcHomeAddr() {
        return pcHomeAddr;
    }

    public void setPcHomeAddr(String pcHomeAddr) {
        this.pcHomeAddr = pcHomeAddr;
    }

    public String getBackAddr() {
        return backAddr;
    }

    public void setBackAddr(String backAddr) {
        this.backAddr = backAddr;
    }

    public String getHomeAddr() {
        return homeAddr;
    }

    public void setHomeAddr(String homeAddr) {
        this.homeAddr = homeAddr;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getAppFileUrl() {
        return appFileUrl;
    }

    public void setAppFileUrl(String appFileUrl) {
        this.appFileUrl = appFileUrl;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public int getIsInternalLink() {
        return isInternalLink;
    }

    public void setIsInternalLink(int isInternalLink) {
        this.isInternalLink = isInternalLink;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getShowDisclaimer() {
        return showDisclaimer;
    }

    public void setShowDisclaimer(int showDisclaimer) {
        this.showDisclaimer = showDisclaimer;
    }

    public int getShowVerify() {
        return showVerify;
    }

    public void setShowVerify(int showVerify) {
        this.showVerify = showVerify;
    }

    public int getShowVerifyTip() {
        return showVerifyTip;
    }

    public void setShowVerifyTip(int showVerifyTip) {
        this.showVerifyTip = showVerifyTip;
    }

    public List<Integer> getLocations() {
        return locations;
    }

    public void setLocations(List<Integer> locations) {
        this.locations = locations;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<Question> questionList) {
        this.questionList = questionList;
    }
}

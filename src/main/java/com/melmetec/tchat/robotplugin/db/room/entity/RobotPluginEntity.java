/*
 * Holds one robot or service-account plugin record as plain fields with getters and setters. It is
 * the type that RobotPluginDao saves and queries, and the DAO deletes single records by appUAId
 * plus companyId. No method validates fields or links them to each other: each setter assigns
 * directly. Values never set keep their initializers (category 2, classId -1, isNeedLoginAuth 2,
 * isshow 1) or Java's defaults of 0 and null. The two list fields keep whatever list reference the
 * caller passes, so the entity and the caller share one list.
 */
package com.melmetec.tchat.robotplugin.db.room.entity;

import com.melmetec.tchat.robotplugin.model.Question;

import java.util.List;

/**
 * appPlugin实体类
 */
public class RobotPluginEntity {
    /**
     * 服务号账户UAId  comp_0_uaid
     */
    private long appUAId;
    /**
     * 企业ID
     */
    private String companyId;

    /**
     *  是否需要登录认证
     *   2：普通业务人员，需要登录后才能进入页面
     *   3：访客，无需进行登录
     */
    private int isNeedLoginAuth = 2;

    private String secretKey = "";

    /**
     * 服务号名称
     */
    private String appName;

    /**
     * 分类标签(机器人分组标签)，格式为 “；” 分隔
     */
    private String appTag;

    /**
     * 应用类型
     */
    private int category = 2;

    /**
     * 应用的标识 ID,服务号有,小程序没有
     */
    private long appletId;

    /**
     * 智联服务号配置免责声明的地址
     */
    private String disclaimer;

    /**
     * 是否不可选 /* 1 可选， 0 不可选
     */
    private int isVisible;

    /**
     * isshow starts at 1, while showDisclaimer, showVerify and showVerifyTip start at 0, so on a
     * newly built entity this is the only one of these flags that is on.
     */
    private int isshow = 1;

    /**
     * 是否需要验证 3：需要  2：不需要
     */
    private int isNeedVerify;

    /**
     * 提示信息
     */
    private String remark;

    /**
     * 父Id
     */
    private long parentUAId = 0L;

    /**
     * 普通界面没什么用处
     */
    private int redpointNum = 0;

    private String pcHomeAddr;

    private String backAddr;

    /**
     * 外部链接
     */
    private String homeAddr;

    private String groupName;

    private String groupTitle;

    /**
     * 应用logo
     */
    private String logoUrl;

    /**
     * 应用描述
     */
    private String appFileUrl;

    private String versionNum;

    /**
     * 0app 1web 2 h5
     */
    private int ext0;

    private String ext1;

    private String ext2;

    private int ext3;

    private int ext4;

    /**
     * 是否内部应用
     */
    private int ext5;

    private int isInternalLink;

    /**
     * 标识 0:服务号、企业智能用户 1:联系人类型
     */
    private long classId = -1;

    /**
     * 显示 mPlugin 免责声明
     */
    private int showDisclaimer = 0;

    /**
     * Starts at 0, and nothing in this class ties it to isNeedVerify, so setting one leaves the
     * other as it was.
     */
    private int showVerify = 0;

    /**
     * Also starts at 0 and changes only through setShowVerifyTip.
     */
    private int showVerifyTip = 0;

    /**
     * 等级权限列表
     */
    private List<Integer> locations;

    /**
     * Stays null until setQuestionList is called, and then holds the list it was given, not a
     * copy.
     */
    private List<Question> questionList;

    public String getAppFileUrl() {
        return appFileUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppTag() {
        return appTag;
    }

    public long getAppUAId() {
        return appUAId;
    }

    public long getAppletId() {
        return appletId;
    }

    public String getBackAddr() {
        return backAddr;
    }

    public int getCategory() {
        return category;
    }

    public long getClassId() {
        return classId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public int getExt0() {
        return ext0;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public int getExt3() {
        return ext3;
    }

    public int getExt4() {
        return ext4;
    }

    public int getExt5() {
        return ext5;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public String getHomeAddr() {
        return homeAddr;
    }

    public int getIsInternalLink() {
        return isInternalLink;
    }

    public int getIsNeedLoginAuth() {
        return isNeedLoginAuth;
    }

    public int getIsNeedVerify() {
        return isNeedVerify;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public int getIsshow() {
        return isshow;
    }

    public List<Integer> getLocations() {
        return locations;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public long getParentUAId() {
        return parentUAId;
    }

    public String getPcHomeAddr() {
        return pcHomeAddr;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public int getRedpointNum() {
        return redpointNum;
    }

    public String getRemark() {
        return remark;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public int getShowDisclaimer() {
        return showDisclaimer;
    }

    public int getShowVerify() {
        return showVerify;
    }

    public int getShowVerifyTip() {
        return showVerifyTip;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setAppFileUrl(String appFileUrl) {
        this.appFileUrl = appFileUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppTag(String appTag) {
        this.appTag = appTag;
    }

    public void setAppUAId(long appUAId) {
        this.appUAId = appUAId;
    }

    public void setAppletId(long appletId) {
        this.appletId = appletId;
    }

    public void setBackAddr(String backAddr) {
        this.backAddr = backAddr;
    }

    /**
     * Accepts any int with no range check, replacing the initial value of 2.
     */
    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * The initial -1 differs from both documented markers 0 and 1, so a classId still at -1 can be
     * told apart from either marker.
     */
    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setExt0(int ext0) {
        this.ext0 = ext0;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(int ext3) {
        this.ext3 = ext3;
    }

    public void setExt4(int ext4) {
        this.ext4 = ext4;
    }

    public void setExt5(int ext5) {
        this.ext5 = ext5;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setHomeAddr(String homeAddr) {
        this.homeAddr = homeAddr;
    }

    public void setIsInternalLink(int isInternalLink) {
        this.isInternalLink = isInternalLink;
    }

    /**
     * Any int is kept as it is; before this call the value is the initial 2.
     */
    public void setIsNeedLoginAuth(int isNeedLoginAuth) {
        this.isNeedLoginAuth = isNeedLoginAuth;
    }

    public void setIsNeedVerify(int isNeedVerify) {
        this.isNeedVerify = isNeedVerify;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    public void setIsshow(int isshow) {
        this.isshow = isshow;
    }

    /**
     * Stores the caller's list reference, so adding to that list later also changes what
     * getLocations returns.
     */
    public void setLocations(List<Integer> locations) {
        this.locations = locations;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setParentUAId(long parentUAId) {
        this.parentUAId = parentUAId;
    }

    public void setPcHomeAddr(String pcHomeAddr) {
        this.pcHomeAddr = pcHomeAddr;
    }

    /**
     * Works like setLocations: the given list is stored by reference, and a null argument is kept
     * and later returned by getQuestionList.
     */
    public void setQuestionList(List<Question> questionList) {
        this.questionList = questionList;
    }

    /**
     * Replaces the starting 0 with any int, negative values included.
     */
    public void setRedpointNum(int redpointNum) {
        this.redpointNum = redpointNum;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setShowDisclaimer(int showDisclaimer) {
        this.showDisclaimer = showDisclaimer;
    }

    public void setShowVerify(int showVerify) {
        this.showVerify = showVerify;
    }

    public void setShowVerifyTip(int showVerifyTip) {
        this.showVerifyTip = showVerifyTip;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    @Override
    public String toString() {
        // Prints only the key pair. For example, appUAId 5 and companyId "c1" give "toString()
        // called[ 5 ][ c1 ]", and every other field is left out of logs.
        return "toString() called[ "+appUAId+" ][ "+ companyId+" ]" ;
    }
}

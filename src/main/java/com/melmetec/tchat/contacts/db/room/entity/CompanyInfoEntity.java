/*
 * Holds a company's basic listing as a mutable bean in which every getter returns its field
 * unchanged and every setter overwrites it without checks. Unlike the detail entity, several
 * fields start with explicit defaults, so a freshly built object reads 0 for isActive, isFullAddr,
 * isCpyMgr and srcType, and an empty string for companyGid.
 */
package com.melmetec.tchat.contacts.db.room.entity;

/**
 * @Description: 公司基本信息类
 */
public class CompanyInfoEntity {
    /**
     * cpyId, cpyName and the other strings without an initializer read null until set, while
     * companyGid starts as an empty string.
     */
    private String cpyId;

    private String cpyName;
    /**
     * 企业logo url
     */
    private String logoUrl;
    /**
     * 简介
     */
    private String summary;
    /**
     * 单位类型
     */
    private int cpyType;
    /**
     * 行业类型
     */
    private int industryType;
    /**
     * cpyUNum, cpyType and industryType are ints with no initializer, so they read 0 before being
     * set.
     */
    private int cpyUNum;
    /**
     * 网址
     */
    private String homePageUrl;
    /**
     * 企业状态
     */
    private String status;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 创建人
     */
    private String cuaId;
    /**
     * 认证标识
     */
    private String ext0;
    /**
     * 企业等级
     */
    private String ext1;
    /**
     * 企业星级
     */
    private String ext2;
    /**
     * 保留字段
     */
    private String ext3;
    /**
     * 保留字段
     */
    private String ext4;
    /**
     * 保留字段
     */
    private String ext5;
    /**
     * 保留字段
     */
    private String ext6;
    /**
     * 创建人姓名
     */
    private String cuName;
    /**
     * 是否用户所在公司
     */
    private int isActive=0;
    /**
     * 是否完善地址 0-没有完善 1-完善
     */
    private int isFullAddr=0;
    /**
     * 是否为公司管理员
     */
    private int isCpyMgr=0;
    /**
     * 企业群云端生成标识id 新增字段 新的群id加密获取
     */
    private String companyGid="";

    /**
     * 0 : 发现 界面的 搜索出来的
     * 1 : 通讯录界面 点击 我的公司 获取载入
     */
    private int srcType = 0;

    public String getCompanyGid() {
        return companyGid;
    }

    public String getCpyId() {
        return cpyId;
    }

    public String getCpyName() {
        return cpyName;
    }

    public int getCpyType() {
        return cpyType;
    }

    public int getCpyUNum() {
        return cpyUNum;
    }

    /**
     * createTime is a long returned exactly as stored; this class applies no unit or time zone to
     * it.
     */
    public long getCreateTime() {
        return createTime;
    }

    public String getCuName() {
        return cuName;
    }

    /**
     * cuaId and cuName are stored separately, so setting one does not fill in the other.
     */
    public String getCuaId() {
        return cuaId;
    }

    /**
     * ext0 through ext6 are plain strings with no defaults; nothing here gives them a format.
     */
    public String getExt0() {
        return ext0;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public String getExt5() {
        return ext5;
    }

    public String getExt6() {
        return ext6;
    }

    public String getHomePageUrl() {
        return homePageUrl;
    }

    public int getIndustryType() {
        return industryType;
    }

    /**
     * Returns 0 unless setIsActive was called, since the field is initialised to 0; the setter
     * accepts any int.
     */
    public int getIsActive() {
        return isActive;
    }

    public int getIsCpyMgr() {
        return isCpyMgr;
    }

    public int getIsFullAddr() {
        return isFullAddr;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * srcType starts at 0, so an entity that never had setSrcType called reads as the first case
     * in the field comment.
     */
    public int getSrcType() {
        return srcType;
    }

    /**
     * status is a String here, whereas CompanyDetailEntity keeps status as an int.
     */
    public String getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Accepts null, replacing the empty-string default, so getCompanyGid can return null after
     * this call.
     */
    public void setCompanyGid(String companyGid) {
        this.companyGid = companyGid;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public void setCpyName(String cpyName) {
        this.cpyName = cpyName;
    }

    public void setCpyType(int cpyType) {
        this.cpyType = cpyType;
    }

    public void setCpyUNum(int cpyUNum) {
        this.cpyUNum = cpyUNum;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCuName(String cuName) {
        this.cuName = cuName;
    }

    public void setCuaId(String cuaId) {
        this.cuaId = cuaId;
    }

    public void setExt0(String ext0) {
        this.ext0 = ext0;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    public void setExt6(String ext6) {
        this.ext6 = ext6;
    }

    public void setHomePageUrl(String homePageUrl) {
        this.homePageUrl = homePageUrl;
    }

    public void setIndustryType(int industryType) {
        this.industryType = industryType;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setIsCpyMgr(int isCpyMgr) {
        this.isCpyMgr = isCpyMgr;
    }

    /**
     * The setter takes any int; values other than the two documented for isFullAddr are stored
     * without complaint.
     */
    public void setIsFullAddr(int isFullAddr) {
        this.isFullAddr = isFullAddr;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setSrcType(int srcType) {
        this.srcType = srcType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}

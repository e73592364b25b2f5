/*
 * Holds one person's contact record as a flat mutable bean: each private field has a getter
 * returning it unchanged and a setter storing the argument with no checks or side effects. None of
 * the fields has an initializer, so every String reads null and every int reads 0 until a setter
 * runs. The reserved ext fields described in the class comment are all Strings, so flag values
 * kept in them are text, not numbers.
 */
package com.melmetec.tchat.contacts.db.room.entity;

/**
 * @Description: 个人详情实体
 * <p>
 * 目前保留字段规定
 * ext3 -- 个人空间主页url
 * ext4 -- 备注
 * ext5 -- 0: 发现界面 搜索出来的个人信息
 * 1: 通讯录界面 点击 我的联系人 获取加载
 * ext6 -- 标记类型 0为普通好友 1为黑名单 2为星标联系人
 * <p>
 * ext7 -- 所在客户端类型
 * ext8 -- 个性化签名
 * ext9 -- 标记是否标记为好友 0是未标记 1是已标记
 * ext10 -- 我对联系人设置的备注
 *
 */
public class ContactInfoEntity {
    /**
     * mstpId, uaid and the other identifiers are independent strings; changing one never updates
     * another.
     */
    private String mstpId;//账号
    private String uaid;
    private String nickName;
    private String userName;
    private String credentials;
    /**
     * workNumber and workNo are two separate fields with separate accessors; writing one leaves
     * the other unchanged.
     */
    private String workNumber;//员工工号
    private String groupName;
    private String phoneNum;//手机号
    private String userType;
    /**
     * iconId is an int, so it reads 0 until setIconId is called; no lookup of an icon happens
     * here.
     */
    private int iconId;//合群
    private String orgId;
    /**
     * isMyfriend and isFriend are distinct int fields; neither accessor reads the other, and both
     * read 0 when unset.
     */
    private int isMyfriend;//是否有权限管我的好友
    private String sex;
    private String authentication;
    private int isActive;
    private String nationality;
    private String companyId;
    /**
     * rankSeq starts at 0, so an entry never given a rank reads the same as one set to 0.
     */
    private int rankSeq;//排行
    private String workNo;//工号
    private int isFriend;//是否是好友
    private String customInfo;
    /**
     * ext10 is declared apart from ext3 to ext9 but behaves the same way, as a plain nullable
     * String.
     */
    private String ext10;//我对联系人设置的备注
    private String ext3;
    private String photo;
    private String ext5;
    private String attribute;
    private String orgName;
    private String birthday;
    /**
     * pinyin and pysx are stored as given; this class does not derive either from nickName or
     * userName.
     */
    private String pinyin;
    private String pysx;
    private String ext8;
    private String ext7;
    private String ext4;
    private String ext6;
    private String ext9;
    private String position;
    private String workTel;//工作电话
    private String workEmail;//邮箱
    private String groupId;
    private int groupLevel;
    /**
     * roleList is a single String, not a collection, so any splitting into roles happens outside
     * this class.
     */
    private String roleList;//角色
    /**
     * wbStatus is an int with no documented range here; the setter accepts any value.
     */
    private int wbStatus;

    public String getAttribute() {
        return attribute;
    }

    public String getAuthentication() {
        return authentication;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCredentials() {
        return credentials;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public String getExt10() {
        return ext10;
    }

    public String getExt3() {
        return ext3;
    }

    public String getExt4() {
        return ext4;
    }

    /**
     * Returns null on a fresh entity, which matches neither "0" nor "1" from the class comment.
     */
    public String getExt5() {
        return ext5;
    }

    /**
     * Returns ext6 as text, so a caller checking the marks listed in the class comment compares
     * strings such as "2" rather than the int 2.
     */
    public String getExt6() {
        return ext6;
    }

    public String getExt7() {
        return ext7;
    }

    public String getExt8() {
        return ext8;
    }

    /**
     * ext9 is likewise a String, and an unset value is null, not "0", so null and "0" are
     * different values to a caller.
     */
    public String getExt9() {
        return ext9;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * groupLevel reads 0 until set; groupId and groupName are held beside it with no link enforced
     * between them.
     */
    public int getGroupLevel() {
        return groupLevel;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getIconId() {
        return iconId;
    }

    public int getIsActive() {
        return isActive;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public int getIsMyfriend() {
        return isMyfriend;
    }

    public String getMstpId() {
        return mstpId;
    }

    public String getNationality() {
        return nationality;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getPosition() {
        return position;
    }

    public String getPysx() {
        return pysx;
    }

    public int getRankSeq() {
        return rankSeq;
    }

    public String getRoleList() {
        return roleList;
    }

    public String getSex() {
        return sex;
    }

    public String getUaid() {
        return uaid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public int getWbStatus() {
        return wbStatus;
    }

    public String getWorkEmail() {
        return workEmail;
    }

    public String getWorkNo() {
        return workNo;
    }

    public String getWorkNumber() {
        return workNumber;
    }

    public String getWorkTel() {
        return workTel;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setExt10(String ext10) {
        this.ext10 = ext10;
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

    public void setExt7(String ext7) {
        this.ext7 = ext7;
    }

    public void setExt8(String ext8) {
        this.ext8 = ext8;
    }

    public void setExt9(String ext9) {
        this.ext9 = ext9;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupLevel(int groupLevel) {
        this.groupLevel = groupLevel;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public void setIsMyfriend(int isMyfriend) {
        this.isMyfriend = isMyfriend;
    }

    public void setMstpId(String mstpId) {
        this.mstpId = mstpId;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPysx(String pysx) {
        this.pysx = pysx;
    }

    /**
     * Any int is stored, including negatives; no ordering is kept against other contacts.
     */
    public void setRankSeq(int rankSeq) {
        this.rankSeq = rankSeq;
    }

    public void setRoleList(String roleList) {
        this.roleList = roleList;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUaid(String uaid) {
        this.uaid = uaid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Overwrites wbStatus only; no other field is touched, as with every setter in this class.
     */
    public void setWbStatus(int wbStatus) {
        this.wbStatus = wbStatus;
    }

    public void setWorkEmail(String workEmail) {
        this.workEmail = workEmail;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }

    public void setWorkNumber(String workNumber) {
        this.workNumber = workNumber;
    }

    public void setWorkTel(String workTel) {
        this.workTel = workTel;
    }
}

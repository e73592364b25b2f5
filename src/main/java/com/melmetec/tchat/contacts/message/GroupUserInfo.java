/*
 * Describes one member, extending AbstractContactsSelectAbleData with identity, organization
 * placement, contact details and activation state. The two constructors require a member id and an
 * organization id; every other field is filled through setters. The nested classes and static
 * fields hold integer codes; UserStatus and the sex constants line up with the values noted on
 * isActive and sex.
 */
package com.melmetec.tchat.contacts.message;

import java.util.ArrayList;

/**
 * 封装了群成员信息
 */

public class GroupUserInfo extends AbstractContactsSelectAbleData {


    /**
     * The icon ids here are zero or negative.
     */
    public static class DefaultIcon {
        public static final int DEAFULT_ICON_ID = 0;
        public static final int MALE_ICON_ID = -1;
        public static final int FEMALE_ICON_ID = -2;
        public static final int YQT_ICON_ID = -3;
    }

    /**
     * Not final, unlike the constants in the nested classes.
     */
    public static int MALE_SEX = 1;
    /**
     * No initializer, so it takes Java's default 0, which with MALE_SEX = 1 matches the 0/1 scheme
     * noted on the sex field.
     */
    public static int FEMALE_SEX;

    /**
     * The values 1 and 0 match the two states noted on isActive.
     */
    public static class UserStatus {
        public static final int ISACTIVITED = 1;
        public static final int UNACTIVE = 0;
    }

    /**
     * 成员标识 uAId
     */
    private String uaid;

    /**
     * 根节点企业id
     */
    private String rootGid;

    public String getRootGid() {
        return rootGid;
    }

    public void setRootGid(String rootGid) {
        this.rootGid = rootGid;
    }

    /**
     * 顶级节点企业id
     */
    private String gid;

    /**
     * Primitive int, so 0 (DefaultIcon.DEAFULT_ICON_ID) until setIconId runs.
     */
    private int iconId;

    /**
     * 成员名称
     */
    private String name;

    private String phone;

    /**
     * 成员标识
     */
    private String uFlag;

    /**
     * 所有部门
     */
    private ArrayList<String> orgIdList;

    /**
     * Read through isMyFriend() and written through setMyFriend, not a getIsMyFriend pair.
     */
    private boolean isMyFriend;

    private String alias;

    /**
     * 0-未激活 1-已激活
     */
    private int isActive;

    /**
     * 0 - 女， 1 - 男
     */
    private int sex;

    /**
     * 生日
     */
    private long birthday;

    private String email;

    private String number;

    /**
     * 搜索时转化的搜索的关键字
     */
    private String searchKey;

    private String workPhone;

    /**
     * Uses gid as the root id too, so new GroupUserInfo("u1", "g1") has both gid and rootGid "g1".
     */
    public GroupUserInfo(String uaid, String gid) {
        this.uaid = uaid;
        this.gid = gid;
        this.rootGid = gid;
    }

    /**
     * Sets gid and rootGid independently; nothing checks that they differ or are non-null.
     */
    public GroupUserInfo(String uaid, String gid, String rootGid) {
        this.uaid = uaid;
        this.gid = gid;
        this.rootGid = rootGid;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * A long with no unit stated in this class; 0 when never set.
     */
    public long getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getGid() {
        return gid;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * Defaults to 0, the same as UserStatus.UNACTIVE, until set.
     */
    public int getIsActive() {
        return isActive;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Returns the stored list itself; null until setOrgIdList runs.
     */
    public ArrayList<String> getOrgIdList() {
        return orgIdList;
    }

    public String getPhone() {
        return phone;
    }

    public String getSearchKey() {
        return searchKey;
    }

    /**
     * Defaults to 0, the same as FEMALE_SEX, when never set.
     */
    public int getSex() {
        return sex;
    }

    public String getUaid() {
        return uaid;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public String getuFlag() {
        return uFlag;
    }

    public boolean isMyFriend() {
        return isMyFriend;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setMyFriend(boolean isMyFriend) {
        this.isMyFriend = isMyFriend;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrgIdList(ArrayList<String> orgIdList) {
        this.orgIdList = orgIdList;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUaid(String uaid) {
        this.uaid = uaid;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public void setuFlag(String uFlag) {
        this.uFlag = uFlag;
    }

    @Override
    public String toString() {
        return "GroupUserInfo{" +
                "rootGid=" + rootGid +
                ", gid=" + gid +
                ", iconId=" + iconId +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", uFlag='" + uFlag + '\'' +
                ", orgIdList=" + orgIdList +
                ", isMyFriend=" + isMyFriend +
                ", alias='" + alias + '\'' +
                ", sex=" + sex +
                ", birthday=" + birthday +
                ", email='" + email + '\'' +
                ", number='" + number + '\'' +
                ", isActive=" + isActive +
                ", searchKey='" + searchKey + '\'' +
                '}';
    }
}

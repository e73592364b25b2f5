/*
 * Plain bean that pairs a group id and a company id with an int isShow flag and three ext strings,
 * each with an unchecked getter and setter.
 */
package com.melmetec.tchat.contacts.db.room.entity;

public class DisgroupNicknameEntity {
    private String groupId;
    private String companyId;
    /**
     * Starts at 0 on a new instance. The setter stores any int, so values other than 0 and 1 pass
     * through unchanged.
     */
    private int  isShow;
    private String ext0;
    private String ext1;
    private String ext2;

    public String getCompanyId() {
        return companyId;
    }

    public String getExt0() {
        return ext0;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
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

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}

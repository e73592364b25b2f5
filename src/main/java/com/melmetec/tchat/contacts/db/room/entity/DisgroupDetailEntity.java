/*
 * Carries one group's detail record as a mutable bean whose getters return fields unchanged and
 * whose setters overwrite them without checks.
 */
package com.melmetec.tchat.contacts.db.room.entity;

/**
 * @Description: 企业群详情实体
 */
public class DisgroupDetailEntity {
    /**
     * groupId and the other strings read null until set; groupCrtDate and groupLevel read 0.
     */
    private String groupId;
    /**
     * 当前群公告
     */
    private String groupAncment;
    /**
     * 群创建企业Id
     */
    private String groupCrtCpyId;
    /**
     * 群创建人 需要到群成员详情表中查询名字, 如果 groupCrtDate=0  返回""
     */
    private String groupCrtUAId;
    /**
     * 群创建时间
     */
    private int groupCrtDate;
    /**
     * 群属性 0 - 私有 1 - 公开
     */
    private int groupLevel;
    /**
     * ext0 to ext2 are plain strings that nothing here interprets.
     */
    private String ext0;
    private String ext1;
    private String ext2;

    public String getExt0() {
        return ext0;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getGroupAncment() {
        return groupAncment;
    }

    public String getGroupCrtCpyId() {
        return groupCrtCpyId;
    }

    /**
     * groupCrtDate is an int, so it holds values up to 2147483647; it is returned exactly as
     * stored.
     */
    public int getGroupCrtDate() {
        return groupCrtDate;
    }

    /**
     * Returns the stored value as is; this getter reads no other field, so the empty-string case
     * tied to groupCrtDate in the field comment is not applied here.
     */
    public String getGroupCrtUAId() {
        return groupCrtUAId;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * A fresh entity reads 0 here, the value the field comment gives for a private group.
     */
    public int getGroupLevel() {
        return groupLevel;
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

    public void setGroupAncment(String groupAncment) {
        this.groupAncment = groupAncment;
    }

    public void setGroupCrtCpyId(String groupCrtCpyId) {
        this.groupCrtCpyId = groupCrtCpyId;
    }

    public void setGroupCrtDate(int groupCrtDate) {
        this.groupCrtDate = groupCrtDate;
    }

    public void setGroupCrtUAId(String groupCrtUAId) {
        this.groupCrtUAId = groupCrtUAId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupLevel(int groupLevel) {
        this.groupLevel = groupLevel;
    }
}

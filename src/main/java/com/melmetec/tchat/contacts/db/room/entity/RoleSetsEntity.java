/*
 * Mutable bean of eleven String fields: a role set's id, name and creation time, a company id, a
 * role id and role name, a mark, a second creation time and three ext strings. Each field has an
 * unchecked getter and setter.
 */
package com.melmetec.tchat.contacts.db.room.entity;

public class RoleSetsEntity {
    private String roleSetsId;
    private String companyId;
    private String roleSetsName;
    /**
     * This field and createTime are both raw Strings, set independently. Nothing here keeps them
     * in step or parses them, so sorting them compares text rather than time values; for example,
     * "9" sorts after "10".
     */
    private String roleSetsCreatetime;
    private String createTime;
    private String mark;
    private String roleName;
    private String roleId;


    /**
     * Spare fields with no meaning given in this class. They stay null unless set.
     */
    private String ext0;
    private String ext1;
    private String ext2;

    public String getCompanyId() {
        return companyId;
    }

    public String getCreateTime() {
        return createTime;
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

    public String getMark() {
        return mark;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleSetsCreatetime() {
        return roleSetsCreatetime;
    }

    public String getRoleSetsId() {
        return roleSetsId;
    }

    public String getRoleSetsName() {
        return roleSetsName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleSetsCreatetime(String roleSetsCreatetime) {
        this.roleSetsCreatetime = roleSetsCreatetime;
    }

    public void setRoleSetsId(String roleSetsId) {
        this.roleSetsId = roleSetsId;
    }

    public void setRoleSetsName(String roleSetsName) {
        this.roleSetsName = roleSetsName;
    }
}

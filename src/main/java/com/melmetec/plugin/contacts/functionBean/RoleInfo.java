/*
 * Mutable pair of role id and role name with getters, setters and a toString that prints both.
 */
package com.melmetec.plugin.contacts.functionBean;

/**
 * One role of the current user in GetUserInfoResult.
 */
public class RoleInfo {

    private String roleId; // 角色ID
    private String roleName; // 角色名称

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    @Override
    public String toString() {
        // Null fields print as null, e.g. RoleInfo [roleId=null, roleName=null].
        return "RoleInfo [roleId=" + roleId + ", roleName=" + roleName + "]";
    }
}

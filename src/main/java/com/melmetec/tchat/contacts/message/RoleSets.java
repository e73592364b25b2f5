/*
 * Data holder that pairs one role group with one role. Each is described by a nested static class
 * with an id, a name and a creation time, and the role also has a mark. Nothing links the two
 * parts, so either may be null. toString embeds each nested object's own toString output.
 */
package com.melmetec.tchat.contacts.message;

public class RoleSets {
    private RoleGroup roleGroupEntity;
    private RoleInfo roleInfoEntity;

    public RoleGroup getRoleGroupEntity() {
        return roleGroupEntity;
    }

    public RoleInfo getRoleInfoEntity() {
        return roleInfoEntity;
    }

    public void setRoleGroupEntity(RoleGroup roleGroupEntity) {
        this.roleGroupEntity = roleGroupEntity;
    }

    public void setRoleInfoEntity(RoleInfo roleInfoEntity) {
        this.roleInfoEntity = roleInfoEntity;
    }

    /**
     * Role group description. The two-argument constructor fills only the id and name, so
     * createTime stays null until setCreateTime is called.
     */
    public static class RoleGroup {
        private String roleGroupId;
        private String roleGroupName;
        /**
         * Kept as a plain string, so no date parsing or format check happens here.
         */
        private String createTime;

        public RoleGroup() {
        }

        public RoleGroup(String roleGroupId, String roleGroupName) {
            this.roleGroupId = roleGroupId;
            this.roleGroupName = roleGroupName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRoleGroupId() {
            return roleGroupId;
        }

        public String getRoleGroupName() {
            return roleGroupName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setRoleGroupId(String roleGroupId) {
            this.roleGroupId = roleGroupId;
        }

        public void setRoleGroupName(String roleGroupName) {
            this.roleGroupName = roleGroupName;
        }

        @Override
        public String toString() {
            // Prints all three fields in quotes; a null value shows as null inside the quotes.
            return "RoleGroup{" +
                    "roleGroupId='" + roleGroupId + '\'' +
                    ", roleGroupName='" + roleGroupName + '\'' +
                    ", createTime='" + createTime + '\'' +
                    '}';
        }
    }

    /**
     * Role description. The two-argument constructor sets only the id and name, so createTime and
     * mark stay null unless they are set.
     */
    public static class RoleInfo {
        private String roleId;
        private String roleName;
        private String createTime;
        private String mark;

        public RoleInfo() {
        }

        public RoleInfo(String roleId, String roleName) {
            this.roleId = roleId;
            this.roleName = roleName;
        }

        public String getCreateTime() {
            return createTime;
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

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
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

        @Override
        public String toString() {
            // Prints only roleId, unquoted, and the quoted roleName; createTime and mark are left
            // out.
            return "RoleInfo{" +
                    "roleId=" + roleId +
                    ", roleName='" + roleName + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Each nested entity prints through its own toString, and a null entity prints as the word
        // null.
        return "RoleSets{" +
                "roleGroupEntity=" + roleGroupEntity +
                ", roleInfoEntity=" + roleInfoEntity +
                '}';
    }
}

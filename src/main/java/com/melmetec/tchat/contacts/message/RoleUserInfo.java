/*
 * Pairs a role from RoleSets with a minimal user record that holds only a member id. The getters
 * and setters pass both references through unchanged.
 */
package com.melmetec.tchat.contacts.message;

public class RoleUserInfo {
    /**
     * Package-private, so code in this package can read or write it without going through the
     * accessors.
     */
    RoleSets.RoleInfo roleInfoEntity;
    UserInfo orgUserContact;

    public UserInfo getOrgUserContact() {
        return orgUserContact;
    }

    public RoleSets.RoleInfo getRoleInfoEntity() {
        return roleInfoEntity;
    }

    public void setOrgUserContact(UserInfo orgUserContact) {
        this.orgUserContact = orgUserContact;
    }

    public void setRoleInfoEntity(RoleSets.RoleInfo roleInfoEntity) {
        this.roleInfoEntity = roleInfoEntity;
    }

    public static class UserInfo {
        /**
         * Also package-private, and null until setBizMateId is called.
         */
        String bizMateId;

        public String getBizMateId() {
            return bizMateId;
        }

        public void setBizMateId(String bizMateId) {
            this.bizMateId = bizMateId;
        }
    }
}

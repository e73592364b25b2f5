package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 添加角色响应: carries the id the server gave the new role.
 */
public class AddRoleResult extends WiMessage {

    /**
     * Id of the newly added role. It stays null until the setter is called.
     */
    private String roleId; // 角色ID

    public AddRoleResult() {
        // Fixed message id for this reply.
        super(268503812);
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    @Override
    public String toString() {
        return "AddRoleResult [roleId=" + roleId + "]";
    }
}

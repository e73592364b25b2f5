/*
 * Response message whose single DepartProfile root carries the requested tree.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class GetDepartmentTreeResult extends WiMessage {
    /**
     * Null until setRoot is called.
     */
    private DepartProfile root;

    public GetDepartmentTreeResult() {
        super(0x10000221);
    }

    /**
     * 获取组织机构或者部门信息
     */
    public DepartProfile getRoot() {
        return root;
    }
    public void setRoot(DepartProfile root) {
        this.root = root;
    }

    @Override
    public String toString() {
        return "";
    }
}

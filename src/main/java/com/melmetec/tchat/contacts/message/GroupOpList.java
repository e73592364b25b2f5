/*
 * Describes one operation on the public group list: a type code naming add or delete, and the
 * groups it applies to.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.disgroup.message.GroupInfor;

import java.util.ArrayList;

public class GroupOpList {
    // 新增公共群组
    public static final int GROUPLIST_ADD = 2;
    // 删除公共群组
    public static final int GROUPLIST_DEL = 1;

    /**
     * 操作类型
     */
    private int opType;

    /**
     * Null until setGroupList runs.
     */
    private ArrayList<GroupInfor> groupList;

    public GroupOpList() {
        super();
    }

    public ArrayList<GroupInfor> getGroupList() {
        return groupList;
    }

    public int getOpType() {
        return opType;
    }

    public void setGroupList(ArrayList<GroupInfor> groupList) {
        this.groupList = groupList;
    }

    /**
     * No check against GROUPLIST_ADD or GROUPLIST_DEL; a new instance holds 0, which matches
     * neither.
     */
    public void setOpType(int opType) {
        this.opType = opType;
    }

    @Override
    public String toString() {
        return "GroupOpList [opType=" + opType + ", groupList=" + groupList + "]";
    }

}

/*
 * Extends the group record with a group type and a member-list version. Each is reachable through
 * two getter and setter pairs that share one field, for example getDisType and getGroupType. Two
 * static factories build an instance from notification data, one for an approved join request and
 * one for an invite. They set the same fields to the same values, including messageType 1, so the
 * result does not show which path made it.
 */
package com.melmetec.tchat.disgroup.message;

/**
 * 讨论组信息
 */
public class DisGroupInfo extends GroupInfor {

    /*** 是否为普通的讨论组：0代表为普通讨论组 1则代表为服务号*/
    protected int groupType;
    /*** 当前成员版本*/
    private int userVersion;

    public int getDisType() {
        return groupType;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getGroupUserVersion() {
        return userVersion;
    }


    public int getUserVersion() {
        return userVersion;
    }

    public void setDisType(int disType) {
        this.groupType = disType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setGroupUserVersion(int userVersion) {
        this.userVersion = userVersion;
    }

    public void setUserVersion(int userVersion) {
        this.userVersion = userVersion;
    }

    /**
     * 获取讨论组实体,在申请通过讨论组通知时调用
     *
     * @param groupId     讨论组id
     * @param gType       讨论组类别
     * @param mstpGroupId 创建方mstpId
     * @param groupName   讨论组名称
     * @param userNum     讨论组总人数
     */
    public static DisGroupInfo generateGroupInforByApplySuccess(String groupId, int gType, String mstpGroupId,
                                                                String groupName, int userNum) {
        DisGroupInfo info = new DisGroupInfo();
        info.groupId = groupId;
        info.gType = gType;
        info.mstpGroupId = mstpGroupId;
        info.groupName = groupName;
        // messageType and the other fields assigned here are inherited from GroupInfor; fields not
        // passed in keep whatever the GroupInfor constructor gives them.
        info.messageType = 1;

        info.userNum = userNum;
        return info;
    }

    /**
     * 获取讨论组实体,在收到讨论组拉人消息时调用
     *
     * @param groupId     讨论组id
     * @param gType       讨论组类别
     * @param mstpGroupId 创建方mstpId
     * @param groupName   讨论组名称
     * @param userNum     讨论组总人数
     */
    public static DisGroupInfo generateGroupInforByGroupInvite(String groupId, int gType, String mstpGroupId,
                                                               String groupName, int userNum) {
        DisGroupInfo info = new DisGroupInfo();
        info.groupId = groupId;
        info.gType = gType;
        info.mstpGroupId = mstpGroupId;
        info.groupName = groupName;
        info.messageType = 1;
        info.userNum = userNum;
        return info;
    }

    @Override
    public String toString() {
        // Appends an empty DisGroupInfo block to the superclass text, so groupType and userVersion
        // do not appear.
        return super.toString() + "  DisGroupInfo{" + '}';
    }
}

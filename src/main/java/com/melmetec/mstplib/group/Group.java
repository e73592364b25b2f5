package com.melmetec.mstplib.group;

/**
 * Group 定义群信息
 * 
 */
public class Group {

    /**
     * 群mstpId
     */
    private String mGroupMstpId;

    /**
     * 群名称
     */
    private String mGroupName;

    /**
     * 群描述
     */
    private String mGroupDesc;

    /**
     * 群类型
     */
    private GroupType mGroupType;

    /**
     * 群主账号
     */
    private String mCreator;

    /**
     * 入群审核方式
     */
    private AuthMode mAuthMode;

    /**
     * 群邀请方式
     */
    private InviteMode mInviteMode;

    /**
     * 构造方法
     * 
     * @param groupMstpId
     */
    public Group(String groupMstpId) {
        // Only the id is set here. Every other field stays null until a setter is called.
        this.mGroupMstpId = groupMstpId;
    }

    /**
     * 获得入群认证方式
     * 
     * @return
     */
    public AuthMode getAuthMode() {
        return mAuthMode;
    }

    /**
     * 获得群主
     * 
     * @return
     */
    public String getCreator() {
        return mCreator;
    }

    /**
     * 获得群描述
     * 
     * @return
     */
    public String getGroupDesc() {
        return mGroupDesc;
    }

    /**
     * 获得群mstpid
     * 
     * @return
     */
    public String getGroupMstpId() {
        return mGroupMstpId;
    }

    /**
     * 获得群名称
     * 
     * @return
     */
    public String getGroupName() {
        return mGroupName;
    }

    /**
     * 获得群类型
     * 
     * @return
     */
    public GroupType getGroupType() {
        return mGroupType;
    }

    /**
     * 获得入群邀请方式
     * 
     * @return
     */
    public InviteMode getInviteMode() {
        return mInviteMode;
    }

    /**
     * 设置入群认证方式
     * 
     * @param authMode
     */
    public void setAuthMode(AuthMode authMode) {
        this.mAuthMode = authMode;
    }

    /**
     * 设置群群主
     * 
     * @param creator
     */
    public void setCreator(String creator) {
        this.mCreator = creator;
    }

    /**
     * 设置群描述
     * 
     * @param groupDesc
     */
    public void setGroupDesc(String groupDesc) {
        this.mGroupDesc = groupDesc;
    }

    /**
     * 设置群Mstp Id
     * 
     * @param groupMstpId
     */
    public void setGroupMstpId(String groupMstpId) {
        this.mGroupMstpId = groupMstpId;
    }

    /**
     * 设置群名称
     * 
     * @param groupName
     */
    public void setGroupName(String groupName) {
        this.mGroupName = groupName;
    }

    /**
     * 设置群类型
     * 
     * @param groupType
     */
    public void setGroupType(GroupType groupType) {
        this.mGroupType = groupType;
    }

    /**
     * 设置入群邀请方式
     * 
     * @param inviteMode
     */
    public void setInviteMode(InviteMode inviteMode) {
        this.mInviteMode = inviteMode;
    }

}

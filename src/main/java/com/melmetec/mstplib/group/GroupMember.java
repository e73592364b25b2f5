/*
 * Describes one member of a group: the group id, the member account, the role and an optional
 * nickname. The shorter constructors chain into the three-argument one and leave the fields they
 * do not take as null. The nickname is only ever set through its setter.
 */
package com.melmetec.mstplib.group;

/**
 * GroupMember，群成员类
 * 
 */
public class GroupMember {

    /**
     * 群mstpID
     */
    private String mGroupMstpId;

    /**
     * 群成员账号
     */
    private String mMember;

    /**
     * 群角色
     */
    private GroupMemberRole mRole;

    /**
     * 群昵称
     */
    private String mNickName;

    /**
     * constructor
     * 
     * @param member
     */
    public GroupMember(String member) {
        // Only the member account is known; the group id and role stay null until set.
        this(null, member, null);
    }

    /**
     * constructor
     * 
     * @param groupMstpId
     * @param member
     */
    public GroupMember(String groupMstpId, String member) {
        // The role stays null here, so getRole returns null rather than COMMON.
        this(groupMstpId, member, null);
    }

    /**
     * constructor
     * 
     * @param groupMstpId
     * @param member
     * @param role
     */
    public GroupMember(String groupMstpId, String member, GroupMemberRole role) {
        // The nickname is left null by every constructor.
        this.mGroupMstpId = groupMstpId;
        this.mMember = member;
        this.mRole = role;
    }

    public String getGroupMstpId() {
        return mGroupMstpId;
    }

    public String getMember() {
        return mMember;
    }

    public String getNickName() {
        return mNickName;
    }

    public GroupMemberRole getRole() {
        return mRole;
    }

    public void setGroupMstpId(String groupMstpId) {
        this.mGroupMstpId = groupMstpId;
    }

    public void setMember(String member) {
        this.mMember = member;
    }

    public void setNickName(String nickName) {
        this.mNickName = nickName;
    }

    public void setRole(GroupMemberRole role) {
        this.mRole = role;
    }

    @Override
    public String toString() {
        // Unset fields are printed as "null", for example a bare member "a1" shows
        // groupMstpId=null and role=null.
        return "GroupMember [groupMstpId=" + mGroupMstpId + ", member=" + mMember + ", role=" + mRole + ", nickName="
                       + mNickName + "]";
    }

}

/*
 * Response message for GetGroupTreeRequest: a list of group nodes, each pairing a GroupProfile
 * with its members, plus a separate list of members that belong to no group. It uses 0x10000233
 * against the request's 0x233.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

public class GetGroupTreeResult extends WiMessage {

    public GetGroupTreeResult() {
        super(0x10000233);
    }


    //分组列表
    private List<GroupNodesBean> groupNodes;
    //未分组成员列表
    private List<UserProfile> noGroupMemberList;


    public List<GroupNodesBean> getGroupNodes() {
        return groupNodes;
    }

    /**
     * Members outside every group appear here rather than in any GroupNodesBean.
     */
    public List<UserProfile> getNoGroupMemberList() {
        return noGroupMemberList;
    }

    public void setGroupNodes(List<GroupNodesBean> groupNodes) {
        this.groupNodes = groupNodes;
    }

    public void setNoGroupMemberList(List<UserProfile> noGroupMemberList) {
        this.noGroupMemberList = noGroupMemberList;
    }


    /**
     * Static nested class, so instances can be created without a GetGroupTreeResult instance; each
     * node holds one group's profile and that group's UserProfile list.
     */
    public static class GroupNodesBean {
        private GroupProfile groupProfile;
        private List<UserProfile> groupMemberList;

        public List<UserProfile> getGroupMemberList() {
            return groupMemberList;
        }

        public GroupProfile getGroupProfile() {
            return groupProfile;
        }

        public void setGroupMemberList(List<UserProfile> groupMemberList) {
            this.groupMemberList = groupMemberList;
        }

        public void setGroupProfile(GroupProfile groupProfile) {
            this.groupProfile = groupProfile;
        }
    }

}

/*
 * Carries the organization group data returned to the client as a list of nodes, each pairing a
 * group profile with that group's members. The outer WiMessage is created with a fixed integer;
 * the nested bean has no constructor logic.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

public class GetOrganizationGroupTreeResult extends WiMessage {
    /**
     * Null until setOrganizationGroupNodes runs; the setter stores the given list itself.
     */
    private List<OrganizationGroupNodesBean> organizationGroupNodes;

    public GetOrganizationGroupTreeResult() {
        super(268436006);
    }

    public List<OrganizationGroupNodesBean> getOrganizationGroupNodes() {
        return organizationGroupNodes;
    }

    public void setOrganizationGroupNodes(List<OrganizationGroupNodesBean> organizationGroupNodes) {
        this.organizationGroupNodes = organizationGroupNodes;
    }

    @Override
    public String toString() {
        return "";
    }

    /**
     * Both fields start null; toString prints the profile before the member list.
     */
    public static class OrganizationGroupNodesBean {

        private List<UserProfile> groupMemberList;
        private GroupProfile groupProfile;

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

        @Override
        public String toString() {
            return "OrganizationGroupNodesBean{" +
                    "groupProfile=" + groupProfile +
                    ", groupMemberList=" + groupMemberList +
                    '}';
        }
    }
}

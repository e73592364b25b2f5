/*
 * Response message returning a department's latest profile together with the UserProfile list of
 * its members.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

public class GetDepartmentMembersResult extends WiMessage {

    // 部门最新信息
    private DepartProfile departProfile;
    //部门成员列表
    private List<UserProfile> childUserProfileList;

    /**
     * Uses 0x10000205, the request's 0x205 plus 0x10000000; both fields stay null until set.
     */
    public GetDepartmentMembersResult() {
        super(0x10000205);
    }

    public List<UserProfile> getChildUserProfileList() {
        return childUserProfileList;
    }

    public DepartProfile getDepartProfile() {
        return departProfile;
    }

    public void setChildUserProfileList(List<UserProfile> childUserProfileList) {
        this.childUserProfileList = childUserProfileList;
    }

    public void setDepartProfile(DepartProfile departProfile) {
        this.departProfile = departProfile;
    }
}

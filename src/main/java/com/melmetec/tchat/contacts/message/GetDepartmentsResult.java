/*
 * Response message returning a department's latest profile and the DepartProfile list of its
 * direct child departments.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

public class GetDepartmentsResult extends WiMessage {


    // 部门最新信息
    private DepartProfile departProfile;
    //下级部门列表
    private List<DepartProfile> childDepartmentList;

    public GetDepartmentsResult() {
        // Uses 0x1000020A, the request's 0x20a plus 0x10000000.
        super(0x1000020A);
    }

    public List<DepartProfile> getChildDepartmentList() {
        return childDepartmentList;
    }

    public DepartProfile getDepartProfile() {
        return departProfile;
    }

    public void setChildDepartmentList(List<DepartProfile> childDepartmentList) {
        this.childDepartmentList = childDepartmentList;
    }

    public void setDepartProfile(DepartProfile departProfile) {
        this.departProfile = departProfile;
    }
}

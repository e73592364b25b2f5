package com.melmetec.browser.bean;

import java.util.List;

/**
 * The departments whose chain up to the company the page asks for.
 */
public class GetDepartmentLinkRequest {
    /**
     * Department ids; each comes back as one Result in GetDepartmentLinkResponse.
     */
    private List<String> departmentList;

    public List<String> getDepartmentList() {
        return departmentList;
    }

    public void setDepartmentList(List<String> departmentList) {
        this.departmentList = departmentList;
    }
}

/*
 * Plain bean with no checks. parentId names the next department up, and the company flag marks an
 * entry that is a company rather than a department.
 */
package com.melmetec.browser.bean;

/**
 * One department on the way from a department up to its company (GetDepartmentLinkFunction).
 */
public class Department {
    private String id;
    private String parentId;
    private String name;
    private boolean company;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCompany() {
        return company;
    }

    public void setCompany(boolean company) {
        this.company = company;
    }
}

/*
 * Holds one organization node, either built empty and filled by setters or copied field by field
 * from an SSOrganization. Two int constants give the type values 1 and 2 for groups and
 * departments. The children and people lists hold String ids.
 */
package com.melmetec.tchat.contacts.db.room.entity;

import com.melmetec.tchat.contacts.message.SSOrganization;

import java.util.ArrayList;

public class OrgInfoEntity {
    public static final int TYPE_GROUP = 1;

    public static final int TYPE_DEPARTMENT = 2;

    private String orgId;

    private String companyId;
    private String orgName;
    private String parentId;
    private ArrayList<String> children; //子项

    private ArrayList<String> people; //人员唯一标识
    /**
     * A no-arg instance leaves this at 0, which matches neither TYPE_GROUP (1) nor TYPE_DEPARTMENT
     * (2). setType stores any int unchecked.
     */
    private int type; //组织类型

    private String ext0;
    private String ext1;
    private String ext2;

    /**
     * Leaves every String and both lists null, so callers must null-check getChildren and
     * getPeople before iterating.
     */
    public OrgInfoEntity() {

    }

    public ArrayList<String> getChildren() {
        return children;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getExt0() {
        return ext0;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getParentId() {
        return parentId;
    }

    public ArrayList<String> getPeople() {
        return people;
    }

    public int getType() {
        return type;
    }

    public void setChildren(ArrayList<String> children) {
        this.children = children;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setExt0(String ext0) {
        this.ext0 = ext0;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPeople(ArrayList<String> people) {
        this.people = people;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Copies seven fields from the organization and leaves ext0 to ext2 null. A null argument
     * throws NullPointerException at the first getter. The two lists are assigned as returned and
     * are not copied here, so if SSOrganization hands out its own lists, a change made through
     * either object is seen by both.
     */
    public OrgInfoEntity(SSOrganization organization) {
        this.companyId = organization.getCompanyId();
        this.orgId = organization.getOrgId();
        this.orgName = organization.getOrgName();
        this.parentId = organization.getParentId();
        this.children = organization.getChildren();
        this.people = organization.getPeople();
        this.type = organization.getType();
    }
}

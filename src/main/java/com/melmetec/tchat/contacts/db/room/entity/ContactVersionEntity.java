/*
 * Plain holder for one stored version record: a company id, an int version type and an int version
 * number, plus three spare String fields, each with a getter and a setter and all printed by
 * toString.
 */
package com.melmetec.tchat.contacts.db.room.entity;

/**
 * Row of table_versions_contacts: one version number per company and version type.
 */
public class ContactVersionEntity {

    private String companyId;
    private int type;
    /**
     * An int, so a record built without setVersion reads 0, the same as a stored version of 0.
     */
    private int version;
    /**
     * ext0 to ext2 are spare Strings that this class neither reads nor sets beyond its own
     * accessors.
     */
    private String ext0;
    private String ext1;
    private String ext2;

    public String getCompanyId() {
        return companyId;
    }

    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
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

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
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

    @Override
    public String toString() {
        return "ContactVersionEntity [companyId=" + companyId + ", type=" + type + ", version=" + version + ", ext0=" + ext0 + ", ext1=" + ext1 + ", ext2=" + ext2 + "]";
    }
}

/*
 * Plain bean for one group row, holding its id, a parent id, a search key and three ext strings,
 * each with an unchecked getter and setter.
 */
package com.melmetec.tchat.contacts.db.room.entity;

public class GroupItemEntity {
    private String groupId;

    /**
     * Stored as a bare String with no check that it names an existing groupId. It stays null until
     * setParentGId is called.
     */
    private String parentGId;
    private String searchKey;
    private String ext0;
    private String ext1;
    private String ext2;

    public String getExt0() {
        return ext0;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getParentGId() {
        return parentGId;
    }

    public String getSearchKey() {
        return searchKey;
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

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setParentGId(String parentGId) {
        this.parentGId = parentGId;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}

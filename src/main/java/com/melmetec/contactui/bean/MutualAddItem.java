/*
 * A mutable record describing one person to add: name, phone, directory, post and role names with
 * their id lists, work number, document number and type, and relationship type. Most text fields
 * start as "", but userName, userPhone and documentTypeStr start as null, and both id lists stay
 * null until they are set. The relationship type starts at 1, the value of TYPE_COLLEAGUE, and no
 * setter checks that a value is one of the two constants.
 */
package com.melmetec.contactui.bean;

import java.util.ArrayList;

/**
 * Describe:互加通用实体类
 */

public class MutualAddItem {
    //关系类型 1. 同事 2 好友
    public static final int TYPE_COLLEAGUE = 1;
    public static final int TYPE_FRIEND = 2;

    private String userName;
    private String userPhone;
    private String dirName = "";
    private long dirId;
    private String postName = "";
    /**
     * The getter returns this same list, so changes made through it change the item.
     */
    private ArrayList<Long> postIdList;
    private String roleName = "";
    private ArrayList<Long> roleIdList;
    private String workNo = "";
    private String documentNum = "";
    /**
     * The numeric type and its text form are separate fields; setting one does not update the
     * other.
     */
    private int documentType;
    private String documentTypeStr;
    /**
     * Starts as colleague, so a caller adding a friend must set TYPE_FRIEND.
     */
    private int relationshipType = 1;//关系类型 1. 同事 2 好友

    public long getDirId() {
        return dirId;
    }

    public String getDirName() {
        return dirName;
    }

    public String getDocumentNum() {
        return documentNum;
    }

    public int getDocumentType() {
        return documentType;
    }

    public String getDocumentTypeStr() {
        return documentTypeStr;
    }

    public ArrayList<Long> getPostIdList() {
        return postIdList;
    }

    public String getPostName() {
        return postName;
    }

    public int getRelationshipType() {
        return relationshipType;
    }

    public ArrayList<Long> getRoleIdList() {
        return roleIdList;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getWorkNo() {
        return workNo;
    }

    public void setDirId(long dirId) {
        this.dirId = dirId;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public void setDocumentNum(String documentNum) {
        this.documentNum = documentNum;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }

    public void setDocumentTypeStr(String documentTypeStr) {
        this.documentTypeStr = documentTypeStr;
    }

    public void setPostIdList(ArrayList<Long> postIdList) {
        this.postIdList = postIdList;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public void setRelationshipType(int relationshipType) {
        this.relationshipType = relationshipType;
    }

    public void setRoleIdList(ArrayList<Long> roleIdList) {
        this.roleIdList = roleIdList;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }

    /**
     * Prints only the name and the relationship type, not the other fields.
     */
    @Override
    public String toString() {
        return "MutualAddItem{" +
                "userName='" + userName + '\'' +
                ", relationshipType=" + relationshipType +
                '}';
    }
}

/*
 * Holds one role permission record as plain mutable state: each getter returns its field unchanged
 * and each setter replaces it without checks, so fields can be filled and read in any order.
 */
package com.melmetec.tchat.contacts.db.room.entity;

import java.util.ArrayList;

/**
 * @Description: 用户角色权限实体
 */
public class AuthInfoEntity {
    /**
     * typeId, appId and authId are primitive longs, so an id that was never set reads 0 rather
     * than null.
     */
    private long typeId;

    private long appId;//应用id
    /**
     * 角色名字
     */
    private String authName = "";
    /**
     * 权限备注
     */
    private String mark = "";
    /**
     * 权限集合名字
     */
    private String setName = "";

    private long authId;//权限id
    /**
     * 所在公司
     */
    private String companyId;
    /**
     * ext0 to ext2 start as null, unlike authName, mark and setName, which start as empty strings
     * until a setter replaces them, possibly with null.
     */
    private String ext0;
    private String ext1;
    private String ext2;
    /**
     * 操作码列表
     */
    private ArrayList<String> authCodeList;

    public long getAppId() {
        return appId;
    }

    /**
     * Returns the stored list itself, so adding to it changes this entity; it is null until
     * setAuthCodeList is called.
     */
    public ArrayList<String> getAuthCodeList() {
        return authCodeList;
    }

    public long getAuthId() {
        return authId;
    }

    public String getAuthName() {
        return authName;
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

    public String getMark() {
        return mark;
    }

    public String getSetName() {
        return setName;
    }

    public long getTypeId() {
        return typeId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    /**
     * Keeps the caller's list reference, so later edits by the caller show through
     * getAuthCodeList.
     */
    public void setAuthCodeList(ArrayList<String> authCodeList) {
        this.authCodeList = authCodeList;
    }

    public void setAuthId(long authId) {
        this.authId = authId;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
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

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setSetName(String setName) {
        this.setName = setName;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }
}

/*
 * Holds the input for adding a user to a company. It is a mutable bean that is filled through
 * setters and read back through getters. It does no checking of its own, so the fields marked as
 * required in its comments are not enforced here. The list fields are stored and returned by
 * reference, so a caller that changes a list after setting it also changes what this object holds.
 */
package com.melmetec.tchat.contacts.message;

import java.util.ArrayList;

/**
 * 该类为作为添加用户接口入参
 */
public class CompanyUserInforForAdd {

    private String uPhone;//注册手机号（必须）
    private String uName;//姓名

    private ArrayList<String> orgIdList;//所在分组（必须）
    private ArrayList<Long> roleIdList;//成员角色（必须）
    /**
     * An int field starts at 0, so a request whose level is never set goes out as an ordinary
     * member (0). Only values 0 to 2 carry a meaning in the comment.
     */
    private int gLevel;//用户等级（必须）0：普通成员 1：部门管理员 2：超级管理员
    private String sex;//用户性别（必须） MALE：男,FEMALE：女
    private String bthDate;//生日
    private String wPhone;//工作电话
    private String wEmail;//工作邮箱
    private String wNO;//工号

    /**
     * Starts at 0 when never set, like every int field here.
     */
    private int iconId; // 默认头像
    /**
     * Credentials is the one field that toString leaves out, so logs of this object never show it.
     */
    private Credentials credentials;//证件类型

    /**
     * A long that starts at 0 if setAmount is never called.
     */
    private long amount;    //该公司人员上限
    private String applyReason;

    public long getAmount() {
        return amount;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public String getBthDate() {
        return bthDate;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public int getIconId() {
        return iconId;
    }

    public ArrayList<String> getOrgIdList() {
        return orgIdList;
    }

    public ArrayList<Long> getRoleIdList() {
        return roleIdList;
    }

    public String getSex() {
        return sex;
    }

    public int getgLevel() {
        return gLevel;
    }

    public String getuName() {
        return uName;
    }

    public String getuPhone() {
        return uPhone;
    }

    public String getwEmail() {
        return wEmail;
    }

    public String getwNO() {
        return wNO;
    }

    public String getwPhone() {
        return wPhone;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public void setBthDate(String bthDate) {
        this.bthDate = bthDate;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setOrgIdList(ArrayList<String> orgIdList) {
        this.orgIdList = orgIdList;
    }

    public void setRoleIdList(ArrayList<Long> roleIdList) {
        this.roleIdList = roleIdList;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setgLevel(int gLevel) {
        this.gLevel = gLevel;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public void setuPhone(String uPhone) {
        this.uPhone = uPhone;
    }

    public void setwEmail(String wEmail) {
        this.wEmail = wEmail;
    }

    public void setwNO(String wNO) {
        this.wNO = wNO;
    }

    public void setwPhone(String wPhone) {
        this.wPhone = wPhone;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation, so unset String and list fields print as the
        // word null. For example, a bare object prints uPhone=null and gLevel=0.
        return "CompanyUserInforForAdd [uPhone=" + uPhone + ", uName=" + uName + ", orgIdList=" + orgIdList + ", roleIdList=" + roleIdList
                + ", gLevel=" + gLevel + ", sex=" + sex + ", bthDate=" + bthDate + ", wPhone=" + wPhone + ", wEmail=" + wEmail + ", wNO="
                + wNO + ", iconId=" + iconId + ", amount=" + amount + ", applyReason=" + applyReason + "]";
    }

}

/*
 * Carries a company's detailed profile as a mutable bean: private fields, each read by a getter
 * that returns it unchanged and written by a setter that stores the argument without checks.
 * Scalar profile values sit beside list fields for products, licence pictures, labels and
 * contacts, and each list is held by reference. Nothing is derived or validated here, so filling
 * the object in any order gives the same result.
 */
package com.melmetec.tchat.contacts.db.room.entity;

import com.melmetec.tchat.contacts.message.CompanyLicence;
import com.melmetec.tchat.contacts.message.CompnayProduct;
import com.melmetec.tchat.contacts.message.SSCompanyDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 公司详情实体
 */
public class CompanyDetailEntity {
    /**
     * String fields have no initializer and read null until set; the int fields cpyType, cpyUNum,
     * isFullAddr, status and industryType read 0.
     */
    private String cpyId;
    private String cpyName;
    private String summary;//企业简介
    private int cpyType;//企业类型
    private String cpyPhone;//企业电话
    private int cpyUNum;//用户数量
    private String  cpyAddr;//企业地址
    private String provName;//省份
    /**
     * The list fields hold whatever reference the setter received, so callers sharing that list
     * see each other's changes.
     */
    private ArrayList<CompnayProduct> cpyProdList;//企业产品列表
    private ArrayList<CompanyLicence> bLicensePics;//营业执照图片
    private String cpyEmail;//企业邮箱
    private String crtName;//注册人姓名
    private String crtPhone;//注册人手机号
    private String legalName;//法人姓名
    private String legalPhone;//法人手机
    private String crtUAId;//注册人uaid
    private String cityName;//城市
    /**
     * 是否编辑标识位 0-没有编辑 1-编辑后
     */
    private int isFullAddr;
    /**
     * 是否对外发布 0-未发布 1-已发布
     */
    private int status;
    private String logoUrl;
    /**
     * ext1 to ext3 are free strings; nothing here parses or checks them.
     */
    private String ext1;//等级
    private String ext2;//星级
    private String ext3;//认证
    private String homePageUrl;
    private int industryType;
    /**
     * uscc and companyNo are plain strings held apart from cpyId; setting one never updates the
     * others.
     */
    private String uscc;
    private String companyNo;
    private ArrayList<String> labelList;

    /**
     * Declared as List rather than ArrayList, so any List implementation can be stored; its
     * element type is the nested ContactList type of SSCompanyDetailInfo.
     */
    private List<SSCompanyDetailInfo.ContactList> contactList;

    /**
     * Under JavaBeans naming rules the pair getBLicensePics and setBLicensePics describes a
     * property named BLicensePics, while tools that read fields directly see bLicensePics.
     */
    public ArrayList<CompanyLicence> getBLicensePics() {
        return bLicensePics;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public List<SSCompanyDetailInfo.ContactList> getContactList() {
        return contactList;
    }

    public String getCpyAddr() {
        return cpyAddr;
    }

    public String getCpyEmail() {
        return cpyEmail;
    }

    public String getCpyId() {
        return cpyId;
    }

    public String getCpyName() {
        return cpyName;
    }

    public String getCpyPhone() {
        return cpyPhone;
    }

    public ArrayList<CompnayProduct> getCpyProdList() {
        return cpyProdList;
    }

    public int getCpyType() {
        return cpyType;
    }

    public int getCpyUNum() {
        return cpyUNum;
    }

    public String getCrtName() {
        return crtName;
    }

    public String getCrtPhone() {
        return crtPhone;
    }

    public String getCrtUAId() {
        return crtUAId;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public String getHomePageUrl() {
        return homePageUrl;
    }

    public int getIndustryType() {
        return industryType;
    }

    /**
     * Returns 0 on a fresh entity, the same value as the not-edited state in the field comment, so
     * an unset flag and an explicit 0 look alike.
     */
    public int getIsFullAddr() {
        return isFullAddr;
    }

    /**
     * Returns the stored label list itself, or null if setLabelList was never called.
     */
    public ArrayList<String> getLabelList() {
        return labelList;
    }

    public String getLegalName() {
        return legalName;
    }

    public String getLegalPhone() {
        return legalPhone;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getProvName() {
        return provName;
    }

    /**
     * status is kept as an int here, while CompanyInfoEntity keeps its status as a String, so
     * moving a value between the two needs a conversion.
     */
    public int getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public String getUscc() {
        return uscc;
    }

    /**
     * Stores the given list reference as is; passing null leaves the field null.
     */
    public void setBLicensePics(ArrayList<CompanyLicence> bLicensePics) {
        this.bLicensePics = bLicensePics;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    /**
     * Keeps the caller's list rather than a copy, as the other list setters do.
     */
    public void setContactList(List<SSCompanyDetailInfo.ContactList> contactList) {
        this.contactList = contactList;
    }

    public void setCpyAddr(String cpyAddr) {
        this.cpyAddr = cpyAddr;
    }

    public void setCpyEmail(String cpyEmail) {
        this.cpyEmail = cpyEmail;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public void setCpyName(String cpyName) {
        this.cpyName = cpyName;
    }

    public void setCpyPhone(String cpyPhone) {
        this.cpyPhone = cpyPhone;
    }

    public void setCpyProdList(ArrayList<CompnayProduct> cpyProdList) {
        this.cpyProdList = cpyProdList;
    }

    public void setCpyType(int cpyType) {
        this.cpyType = cpyType;
    }

    public void setCpyUNum(int cpyUNum) {
        this.cpyUNum = cpyUNum;
    }

    public void setCrtName(String crtName) {
        this.crtName = crtName;
    }

    public void setCrtPhone(String crtPhone) {
        this.crtPhone = crtPhone;
    }

    public void setCrtUAId(String crtUAId) {
        this.crtUAId = crtUAId;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setHomePageUrl(String homePageUrl) {
        this.homePageUrl = homePageUrl;
    }

    public void setIndustryType(int industryType) {
        this.industryType = industryType;
    }

    public void setIsFullAddr(int isFullAddr) {
        this.isFullAddr = isFullAddr;
    }

    public void setLabelList(ArrayList<String> labelList) {
        this.labelList = labelList;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public void setLegalPhone(String legalPhone) {
        this.legalPhone = legalPhone;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Like the other setters here, stores the value without trimming or format checks.
     */
    public void setUscc(String uscc) {
        this.uscc = uscc;
    }
}

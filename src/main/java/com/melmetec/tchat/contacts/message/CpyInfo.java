/*
 * Groups the descriptive fields of an organisation and its contact entries into one mutable bean.
 * Each getter returns the field as stored, and each setter replaces it with no check. The int
 * fields start at 0, and the String and List fields start as null until their setters run.
 * toString puts every field, including both lists, into one line.
 */
package com.melmetec.tchat.contacts.message;

import java.util.List;

/****************************************************************************
 * <b>类描述：</b>
 * <p/>
 * 组织信息
 *
 ****************************************************************************/
public class CpyInfo {

    // 组织的地址
    private String cpyAddr;
    // 组织的EMAIL
    private String cpyEmail;
    // 组织的联系方式
    private String cpyPhone;
    // 组织的logo图标
    private String logoUrl;
    // 组织的类别
    private int cpyType;
    // 简介
    private String summary;
    // 主页url
    private String homePageUrl;
    // 机构的标签
    private List<String> labelList;
    //行业
    private int industryType;
    //cpy的联系人
    private List<ContactList> contactList;
    
    


	/**
	 * Returns the list held in the field, so changes the caller makes to it also change this
	 * object's contacts. Returns null if setContactList was never called.
	 */
	public List<ContactList> getContactList() {
		return contactList;
	}

	/**
	 * Stores the caller's list reference, so later edits to that list are seen through
	 * getContactList, and passing null clears the contacts.
	 */
	public void setContactList(List<ContactList> contactList) {
		this.contactList = contactList;
	}

	/**
	 * Sets no field, so every field keeps its Java default: null for references and 0 for cpyType
	 * and industryType.
	 */
	public CpyInfo() {

    }

    public String getCpyAddr() {
        return cpyAddr;
    }

    public String getCpyEmail() {
        return cpyEmail;
    }

    public String getCpyPhone() {
        return cpyPhone;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getCpyType() {
        return cpyType;
    }

    public String getSummary() {
        return summary;
    }

    public String getHomePageUrl() {
        return homePageUrl;
    }

    /**
     * Returns the stored label list itself, or null if none was set.
     */
    public List<String> getLabelList() {
        return labelList;
    }

    public int getIndustryType() {
        return industryType;
    }



    public void setCpyAddr(String cpyAddr) {
        this.cpyAddr = cpyAddr;
    }

    public void setCpyEmail(String cpyEmail) {
        this.cpyEmail = cpyEmail;
    }

    public void setCpyPhone(String cpyPhone) {
        this.cpyPhone = cpyPhone;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setCpyType(int cpyType) {
        this.cpyType = cpyType;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setHomePageUrl(String homePageUrl) {
        this.homePageUrl = homePageUrl;
    }

    /**
     * Keeps the given reference as is; the list is neither copied nor checked for null or
     * duplicate labels.
     */
    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }

    public void setIndustryType(int industryType) {
        this.industryType = industryType;
    }



    /**
     * Each list is printed through its own toString, so a null list shows as the text null and the
     * contact entries appear through ContactList's own toString.
     */
    @Override
    public String toString() {
        return "CpyInfo{" +
                "cpyAddr='" + cpyAddr + '\'' +
                ", cpyEmail='" + cpyEmail + '\'' +
                ", cpyPhone='" + cpyPhone + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", cpyType=" + cpyType +
                ", summary='" + summary + '\'' +
                ", homePageUrl='" + homePageUrl + '\'' +
                ", labelList=" + labelList +
                ", industryType=" + industryType +
                ", contactList='" + contactList + '\'' +
                '}';
    }
}

/*
 * Data holder for a company's detailed profile: names, phones, email, address parts, legal
 * contact, staff count, licence pictures, products, contacts, labels and creator fields. Every
 * accessor stores or returns the field as it is, with no checks or copies, so lists passed to
 * setters stay shared with the caller. Fields stay null or zero until they are set. The nested
 * ContactList class describes one contact entry, and toString prints only the company name.
 */
package com.melmetec.tchat.contacts.message;

import java.util.ArrayList;
import java.util.List;

public class SSCompanyDetailInfo {

    private String cpyId;
    /**
     * Held as an int here, while SSCompany keeps its status as a String.
     */
    private int status;
    private String cpyName;
    private String uscc;
    private String cpyPhone;
    private String cpyEmail;
    private String logoUrl;
    private String provName;
    private String cityName;
    private String cpyAddr;
    /**
     * An int flag rather than a boolean; any value is stored as given.
     */
    private int isFullAddr;
    /**
     * Numeric code with no range check; it defaults to 0 when never set.
     */
    private int cpyType;
    private String legalName;
    private String legalPhone;
    /**
     * Count held as an int with no bound checked, so negative values pass through unchanged.
     */
    private int cpyUNum;
    /**
     * Null until setbLicensePics is called; the getter returns this same list instance, not a
     * copy.
     */
    private ArrayList<CompanyLicence> bLicensePics;
    private String homePageUrl;
    /**
     * Numeric code accepted as any int; it defaults to 0.
     */
    private int industryType;
    private String summary;
    /**
     * Uses the element type CompnayProduct as spelled; the list is null until set.
     */
    private ArrayList<CompnayProduct> cpyProdList;
    /**
     * Declared as List while the other collections are ArrayList, so any List implementation can
     * be set here.
     */
    private List<ContactList> contactList;
    private String crtName;
    private String crtPhone;
    /**
     * Shared by reference with whoever set it, so outside edits show up here.
     */
    private ArrayList<String> labelList;
    private String companyNo;
    /**
     * A String, while ContactList keeps contactUaId as a long, so comparing the two needs a
     * conversion.
     */
    private String crtUAId;


    public String getCityName() {
        return cityName;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public List<ContactList> getContactList() {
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

    public String getHomePageUrl() {
        return homePageUrl;
    }

    public int getIndustryType() {
        return industryType;
    }

    public int getIsFullAddr() {
        return isFullAddr;
    }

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
     * JavaBeans introspection derives the property name bLicensePics from this getter name.
     */
    public ArrayList<CompanyLicence> getbLicensePics() {
        return bLicensePics;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setContactList(List<ContactList> contactList) {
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

    public void setUscc(String uscc) {
        this.uscc = uscc;
    }

    public void setbLicensePics(ArrayList<CompanyLicence> bLicensePics) {
        this.bLicensePics = bLicensePics;
    }

    @Override
    public String toString() {
        // Prints only cpyName, so two companies with the same name produce the same text.
        return "SSCompanyDetailInfo{" +
                "cpyName='" + cpyName + '\'' +
                '}';
    }

    /**
     * One contact entry: a name, a phone, an int directChat value and a numeric contact id.
     */
    public static class ContactList {
        private String contactName;
        private String contactPhone;
        /**
         * An int rather than a boolean; the class stores whatever value it is given.
         */
        private int directChat;
        /**
         * Defaults to 0 when never set, which cannot be told apart from an id that really is 0.
         */
        private long contactUaId;

        public String getContactName() {
            return contactName;
        }

        public long getContactUaId() {
            return contactUaId;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public int getDirectChat() {
            return directChat;
        }


        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }


        public void setContactUaId(long contactUaId) {
            this.contactUaId = contactUaId;
        }

        public void setDirectChat(int directChat) {
            this.directChat = directChat;
        }

        @Override
        public String toString() {
            // Prints only contactName; phone, directChat and contactUaId are omitted.
            return "ContactList{" +
                    ", contactName='" + contactName + '\'' +
                    '}';
        }
    }
}

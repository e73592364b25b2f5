/*
 * Data holder for creating one staff member: a name, phone, wNO, an int sex, lists of role ids and
 * org ids, and a Credentials object. Setters store the given lists by reference, so a caller that
 * keeps editing its list changes this object too. Nothing here checks that any field is set before
 * the object is used.
 */
package com.melmetec.tchat.contacts.message;

import java.util.ArrayList;

public class SSCreateStaff {
    private String name;
    private String phone;
    private String wNO;
    /**
     * An int with no range check; it defaults to 0.
     */
    private int sex;
    /**
     * Role ids are Long values, while the org ids in the next field are Strings.
     */
    private ArrayList<Long> roleIdList;
    private ArrayList<String> orgIdList;
    /**
     * Null until setCredentials is called.
     */
    private Credentials credentials;

    public Credentials getCredentials() {
        return credentials;
    }


    public String getName() {
        return name;
    }

    public ArrayList<String> getOrgIdList() {
        return orgIdList;
    }

    public String getPhone() {
        return phone;
    }

    public ArrayList<Long> getRoleIdList() {
        return roleIdList;
    }

    public int getSex() {
        return sex;
    }

    public String getwNO() {
        return wNO;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgIdList(ArrayList<String> orgIdList) {
        this.orgIdList = orgIdList;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoleIdList(ArrayList<Long> roleIdList) {
        this.roleIdList = roleIdList;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setwNO(String wNO) {
        this.wNO = wNO;
    }

    @Override
    public String toString() {
        // Includes every field; credentials is turned into text by string concatenation, so a null
        // value prints as null.
        return "SSCreateStaff{" +
                "name='" + name + '\'' +
                "phone='" + phone + '\'' +
                "wNO='" + wNO + '\'' +
                "sex='" + sex + '\'' +
                "roleIdList='" + roleIdList + '\'' +
                "orgIdList='" + orgIdList + '\'' +
                "credentials='" + credentials + '\'' +
                '}';
    }

}

/*
 * Holds one city: its name and city code, together with bizMateId and orgId strings. toString
 * shows only name and cityCode, so the two id fields never appear in its text.
 */
package com.melmetec.tchat.travel.message;

public class CityInfo {
    private String bizMateId;
    private String cityCode;
    private String name;
    private String orgId;

    public String getBizMateId() {
        return this.bizMateId;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public String getName() {
        return this.name;
    }

    public String getOrgId() {
        return this.orgId;
    }

    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String toString() {
        return "CityInfo{Name='" + this.name + '\'' + ", CityCode='" + this.cityCode + '\'' + '}';
    }
}
